/*
 * Deletes one doctor by id through the injected DoctorService and asks the attached
 * DoctorRefreshView to refresh on success. Nothing is sent when no view is attached.
 */
package app.client.presenter

import app.firm.datasource.DoctorService
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.util.RxHelper
import doctor.ui.view.DoctorRefreshView
import javax.inject.Inject

class DoctorDeletePresenter : BasePresenter<DoctorRefreshView>() {
    @Inject
    lateinit var service: DoctorService

    /**
     * The id goes out as given, and no local list is changed here.
     */
    fun deleteDoctor(id: Int) {
        if (!isViewAttached()) return
        // The returned list is ignored; success only triggers a refresh of the view.
        RxHelper.subscribe(service.deleteDoctor(id), object : BaseObserver<List<String>>(view) {
            override fun onSuccess(t: List<String>) {
                view.onRefresh()
            }
        }, lifecycleProvider)
    }
}
