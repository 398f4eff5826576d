/*
 * Pages through doctors, fetches a DoctorSave and posts a bind request, each through the injected
 * DoctorService for a DoctorResultView. Every method returns without a request if no view is
 * attached. Only the success path reaches the view here.
 */
package app.client.presenter

import app.firm.datasource.DoctorService
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.util.RxHelper
import com.evsanex.client.data.protocol.DoctorBindRequestBody
import com.evsanex.client.data.protocol.DoctorResBody
import com.evsanex.client.data.protocol.DoctorSave
import doctor.ui.view.DoctorResultView
import javax.inject.Inject

class DoctorBindPresenter : BasePresenter<DoctorResultView>() {
    @Inject
    lateinit var service: DoctorService

    /**
     * Fetches a DoctorSave through getDoctorQrcode and hands it to showSavedDoctor.
     */
    fun loadQrcode() {
        if (!isViewAttached()) return
        RxHelper.subscribe(service.getDoctorQrcode(), object : BaseObserver<DoctorSave>(view) {
            override fun onSuccess(t: DoctorSave) {
                view.showSavedDoctor(t)
            }
        }, lifecycleProvider)
    }

    fun bindDoctor(body: DoctorBindRequestBody) {
        if (!isViewAttached()) return
        // On success the view is told the doctors are bound. The returned list is not used.
        RxHelper.subscribe(service.bindDoctor(body), object : BaseObserver<List<String>>(view) {
            override fun onSuccess(t: List<String>) {
                view.onDoctorsBound()
            }
        }, lifecycleProvider)
    }

    /**
     * A null taskId is passed through as is. page is forwarded without bounds checks, and no page
     * size is chosen here.
     */
    fun loadDoctors(taskId: Int?, keyword: String, page: Int) {
        if (!isViewAttached()) return
        RxHelper.subscribe(service.searchDoctors(taskId, keyword, page), object : BaseObserver<DoctorResBody>(view) {
            override fun onSuccess(t: DoctorResBody) {
                view.showDoctorList(t)
            }
        }, lifecycleProvider)
    }
}
