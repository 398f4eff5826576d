/*
 * Searches hospitals by keyword through the injected DoctorService and shows the HosResBody in the
 * attached HospitalView. The search is skipped when no view is attached.
 */
package app.client.presenter

import app.firm.datasource.DoctorService
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.util.RxHelper
import com.evsanex.client.data.protocol.HosResBody
import doctor.ui.view.HospitalView
import javax.inject.Inject

class HospitalSearchPresenter : BasePresenter<HospitalView>() {
    @Inject
    lateinit var service: DoctorService

    /**
     * An empty keyword is sent unchanged.
     */
    fun searchHospitals(keyword: String) {
        if (!isViewAttached()) return
        RxHelper.subscribe(service.searchHospitals(keyword), object : BaseObserver<HosResBody>(view) {
            override fun onSuccess(t: HosResBody) {
                view.showHospitalList(t)
            }
        }, lifecycleProvider)
    }
}
