package app.client.api

import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.client.data.protocol.DepResBody
import com.evsanex.client.data.protocol.DoctorBindRequestBody
import com.evsanex.client.data.protocol.DoctorResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.data.protocol.HosResBody
import f.a.f_2
import app.meta.a
import app.meta.c_2
import app.meta.e_2
import app.meta.m_2

/**
 * Paths are relative to whatever base the client that creates this interface uses. Every call
 * returns a BaseResp wrapper.
 */
interface DoctorApi {
    @e_2
    @m_2("doctor/doctorList")
    fun getDoctorList(
        @c_2("task_id") taskId: Int?,
        @c_2("keyword") keyword: String,
        @c_2("page") page: Int,
        @c_2("pageSize") pageSize: Int = 20
    ): f_2<BaseResp<DoctorResBody>>

    @e_2
    @m_2("system/hospital_list")
    fun getHosList(
        @c_2("keyword") keyword: String,
        @c_2("page") page: Int = 0,
        @c_2("pageSize") pageSize: Int = 100
    ): f_2<BaseResp<HosResBody>>

    /**
     * Shares HosResBody with the hospital list, so both parse into the same shape.
     */
    @m_2("system/getProfessionalList")
    fun getProfessionalList(): f_2<BaseResp<HosResBody>>

    @m_2("system/getDepartmentList")
    fun getDepartmentList(): f_2<BaseResp<DepResBody>>

    @m_2("doctor/doctorQrcode")
    fun getDoctorQrcode(): f_2<BaseResp<DoctorSave>>

    @e_2
    @m_2("doctor/doctorSave")
    fun saveDoctor(
        @c_2("user_realname") userRealName: String,
        @c_2("mobile") mobile: String,
        @c_2("hospital") hospital: String,
        @c_2("hospital_id") hospitalId: Int,
        @c_2("department_id") departmentId: Int,
        @c_2("professional_id") professionalId: Int
    ): f_2<BaseResp<DoctorSave>>

    /**
     * Takes a single DoctorBindRequestBody instead of separate named fields.
     */
    @m_2("doctor/doctorBindTask")
    fun bindDoctorTask(@a body: DoctorBindRequestBody): f_2<BaseResp<List<String>>>

    @e_2
    @m_2("doctor/doctorDel")
    fun deleteDoctor(@c_2("doctor_id") doctorId: Int): f_2<BaseResp<List<String>>>
}
