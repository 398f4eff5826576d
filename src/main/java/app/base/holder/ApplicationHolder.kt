/*
 * Keeps a BaseApplication privately and exposes it only as a plain Context.
 */
package app.base.holder

import android.content.Context
import com.evsanex.base.common.BaseApplication

class ApplicationHolder(context: BaseApplication) {

    private val application: BaseApplication = context

    val context: Context
        get() = application
}
