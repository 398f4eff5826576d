/*
 * Loads the professional and department lists and saves a new doctor through the injected
 * DoctorService. Each successful result goes to the attached HospitalDepartmentView. Every method
 * returns without a request when no view is attached, and subscribes through RxHelper with
 * lifecycleProvider.
 */
package app.client.presenter

import app.firm.datasource.DoctorService
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.util.RxHelper
import com.evsanex.client.data.protocol.DepResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.data.protocol.HosResBody
import doctor.ui.view.HospitalDepartmentView
import javax.inject.Inject

class AddDoctorPresenter : BasePresenter<HospitalDepartmentView>() {
    /**
     * Stays unset until an injector fills it, so any call made with a view attached before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var service: DoctorService

    /**
     * Professionals arrive as HosResBody, the same type the hospital list uses.
     */
    fun loadProfessionals() {
        if (!isViewAttached()) return
        RxHelper.subscribe(service.getProfessionals(), object : BaseObserver<HosResBody>(view) {
            override fun onSuccess(t: HosResBody) {
                view.showProfessionals(t)
            }
        }, lifecycleProvider)
    }

    fun loadDepartments() {
        if (!isViewAttached()) return
        RxHelper.subscribe(service.getDepartments(), object : BaseObserver<DepResBody>(view) {
            override fun onSuccess(t: DepResBody) {
                view.showDepartment(t)
            }
        }, lifecycleProvider)
    }

    fun saveDoctor(userRealName: String, mobile: String, hospital: String, hospitalId: Int, departmentId: Int, professionalId: Int) {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            service.saveDoctor(userRealName, mobile, hospital, hospitalId, departmentId, professionalId),
            object : BaseObserver<DoctorSave>(view) {
                override fun onSuccess(t: DoctorSave) {
                    view.showDoctorSave(t)
                }
            },
            lifecycleProvider
        )
    }
}
