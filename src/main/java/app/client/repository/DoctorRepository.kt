/*
 * Wraps each DoctorApi endpoint in one method that builds the proxy from ApiClient.instance and
 * returns the call's Observable untouched. No state is kept, so every method creates a fresh
 * proxy. Retrofit's RxJava adapter starts the call only on subscription, so nothing is sent until
 * then.
 */
package app.client.repository

import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.client.data.protocol.DepResBody
import com.evsanex.client.data.protocol.DoctorBindRequestBody
import com.evsanex.client.data.protocol.DoctorResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.data.protocol.HosResBody
import app.client.api.DoctorApi
import io.reactivex.Observable
import net.garrobex.ApiClient

class DoctorRepository {
    /**
     * Relies on the interface default, so each page holds up to 20 doctors.
     */
    fun fetchDoctors(taskId: Int?, keyword: String, page: Int): Observable<BaseResp<DoctorResBody>> =
        ApiClient.instance.create(DoctorApi::class.java)
            .getDoctorList(taskId, keyword, page)

    /**
     * Only the keyword is passed, so results always come from page 0 with pageSize 100.
     */
    fun fetchHospitals(keyword: String): Observable<BaseResp<HosResBody>> =
        ApiClient.instance.create(DoctorApi::class.java)
            .getHosList(keyword)

    /**
     * Typed as HosResBody, like the hospital list, because the interface declares it so.
     */
    fun fetchProfessionalList(): Observable<BaseResp<HosResBody>> =
        ApiClient.instance.create(DoctorApi::class.java)
            .getProfessionalList()

    fun fetchDepartments(): Observable<BaseResp<DepResBody>> =
        ApiClient.instance.create(DoctorApi::class.java)
            .getDepartmentList()

    fun fetchQrcode(): Observable<BaseResp<DoctorSave>> =
        ApiClient.instance.create(DoctorApi::class.java)
            .getDoctorQrcode()

    fun saveDoctor(
        userRealName: String,
        mobile: String,
        hospital: String,
        hospitalId: Int,
        departmentId: Int,
        professionalId: Int
    ): Observable<BaseResp<DoctorSave>> =
        ApiClient.instance.create(DoctorApi::class.java)
            .saveDoctor(userRealName, mobile, hospital, hospitalId, departmentId, professionalId)

    fun bindDoctor(body: DoctorBindRequestBody): Observable<BaseResp<List<String>>> =
        ApiClient.instance.create(DoctorApi::class.java)
            .bindDoctorTask(body)

    fun deleteDoctor(doctorId: Int): Observable<BaseResp<List<String>>> =
        ApiClient.instance.create(DoctorApi::class.java)
            .deleteDoctor(doctorId)
}
