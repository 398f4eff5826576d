/*
 * Declares injection entry points for the firm list fragment and the firm details activity.
 */
package app.firm.component

import com.evsanex.firm.mvp.ui.activity.FirmDetailsActivity
import com.evsanex.firm.mvp.ui.fragment.FirmFragment

interface FirmComponent {
    fun inject(firmFragment: FirmFragment)

    fun inject(firmDetailsActivity: FirmDetailsActivity)

}
