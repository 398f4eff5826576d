/*
 * Declares the Retrofit endpoints for doctors and hospitals: the doctor list, hospital list,
 * professional and department lists, doctorQrcode, saving, binding to a task and deleting a
 * doctor. Every call returns an Observable of BaseResp around its payload type. The form-encoded
 * methods send their parameters as URL-encoded fields.
 */
package app.client.api

import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.client.data.protocol.DepResBody
import com.evsanex.client.data.protocol.DoctorBindRequestBody
import com.evsanex.client.data.protocol.DoctorResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.data.protocol.HosResBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DoctorApi {
    /**
     * Retrofit leaves a null taskId out of the form body, so no task_id is sent. pageSize falls
     * back to 20 when a Kotlin caller omits it.
     */
    @FormUrlEncoded
    @POST("doctor/doctorList")
    fun getDoctorList(
        @Field("task_id") taskId: Int?,
        @Field("keyword") keyword: String,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int = 20
    ): Observable<BaseResp<DoctorResBody>>

    /**
     * The defaults ask for up to 100 hospitals from page 0, and DoctorRepository.fetchHospitals
     * passes only the keyword.
     */
    @FormUrlEncoded
    @POST("system/hospital_list")
    fun getHosList(
        @Field("keyword") keyword: String,
        @Field("page") page: Int = 0,
        @Field("pageSize") pageSize: Int = 100
    ): Observable<BaseResp<HosResBody>>

    @POST("system/getProfessionalList")
    fun getProfessionalList(): Observable<BaseResp<HosResBody>>

    @POST("system/getDepartmentList")
    fun getDepartmentList(): Observable<BaseResp<DepResBody>>

    @POST("doctor/doctorQrcode")
    fun getDoctorQrcode(): Observable<BaseResp<DoctorSave>>

    @FormUrlEncoded
    @POST("doctor/doctorSave")
    fun saveDoctor(
        @Field("user_realname") userRealName: String,
        @Field("mobile") mobile: String,
        @Field("hospital") hospital: String,
        @Field("hospital_id") hospitalId: Int,
        @Field("department_id") departmentId: Int,
        @Field("professional_id") professionalId: Int
    ): Observable<BaseResp<DoctorSave>>

    /**
     * Unlike the form posts, the whole request object is serialized as the body by the client's
     * converter.
     */
    @POST("doctor/doctorBindTask")
    fun bindDoctorTask(@Body body: DoctorBindRequestBody): Observable<BaseResp<List<String>>>

    @FormUrlEncoded
    @POST("doctor/doctorDel")
    fun deleteDoctor(@Field("doctor_id") doctorId: Int): Observable<BaseResp<List<String>>>
}
