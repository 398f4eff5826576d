/*
 * Loading view contract that receives hospital search results.
 */
package doctor.ui.view

import app.mvp.view.LoadingView
import com.evsanex.client.data.protocol.HosResBody

interface HospitalView : LoadingView {

    fun showHospitalList(hospital: HosResBody)

}
