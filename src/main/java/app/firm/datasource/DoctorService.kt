/*
 * Wraps each DoctorRepository call for doctors, hospitals, departments, professional titles and QR
 * codes in RxHelper.schedule and returns the resulting Observable. Every method reads mRepository,
 * so it must be assigned before the first call. No method subscribes itself, so a request runs
 * only when a caller subscribes.
 */
package app.firm.datasource

import app.client.repository.DoctorRepository
import app.util.RxHelper
import com.evsanex.client.data.protocol.DepResBody
import com.evsanex.client.data.protocol.DoctorBindRequestBody
import com.evsanex.client.data.protocol.DoctorResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.data.protocol.HosResBody
import io.reactivex.Observable

class DoctorService {

    /**
     * Lateinit, so reading it before assignment throws UninitializedPropertyAccessException, and
     * every method here reads it.
     */
    lateinit var mRepository: DoctorRepository

    fun getDepartments(): Observable<DepResBody> {
        return RxHelper.schedule(mRepository.fetchDepartments())
    }

    fun getDoctorQrcode(): Observable<DoctorSave> {
        return RxHelper.schedule(mRepository.fetchQrcode())
    }

    fun bindDoctor(body: DoctorBindRequestBody): Observable<List<String>> {
        return RxHelper.schedule(mRepository.bindDoctor(body))
    }

    fun deleteDoctor(id: Int): Observable<List<String>> {
        return RxHelper.schedule(mRepository.deleteDoctor(id))
    }

    /**
     * taskId may be null; keyword and page go to the repository unchanged.
     */
    fun searchDoctors(taskId: Int?, keyword: String, page: Int): Observable<DoctorResBody> {
        return RxHelper.schedule(mRepository.fetchDoctors(taskId, keyword, page))
    }

    /**
     * Arguments are forwarded by position, so the repository's parameter order must match:
     * swapping hospitalId and departmentId would still compile but send the wrong ids.
     */
    fun saveDoctor(userRealName: String,mobile: String, hospital: String, hospitalId: Int, departmentId: Int, professionalId: Int): Observable<DoctorSave> {
        return RxHelper.schedule(mRepository.saveDoctor(userRealName,mobile,hospital, hospitalId, departmentId, professionalId))
    }

    fun searchHospitals(keyword: String): Observable<HosResBody> {
        return RxHelper.schedule(mRepository.fetchHospitals(keyword))
    }

    /**
     * Professional titles come back in the same HosResBody type that hospital search uses.
     */
    fun getProfessionals(): Observable<HosResBody> {
        return RxHelper.schedule(mRepository.fetchProfessionalList())
    }

}
