package app.mine.api

import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.base.data.protocol.UserData
import f.a.f_2
import app.meta.c_2
import app.meta.e_2
import app.meta.m_2

/**
 * Strings in the c_2 annotations are the field names the server receives and must match it
 * exactly.
 */
interface MineApi {
    @e_2
    @m_2("promoter/loginByCode")
    fun loginByCode(
        @c_2("phone") phone: String,
        @c_2("code") code: String
    ): f_2<BaseResp<UserData>>

    /**
     * The repository passes a phone number into the username field.
     */
    @e_2
    @m_2("promoter/login")
    fun login(
        @c_2("username") username: String,
        @c_2("password") password: String
    ): f_2<BaseResp<UserData>>

    /**
     * Sends no fields and, unlike the other calls, carries no e_2 annotation.
     */
    @m_2("promoter/logout")
    fun logout(): f_2<BaseResp<List<String>>>

    @e_2
    @m_2("user/modifyPwd")
    fun changePassword(
        @c_2("pwd_old") oldPwd: String,
        @c_2("pwd_new") newPwd: String
    ): f_2<BaseResp<List<String>>>

    @e_2
    @m_2("promoter/sendMsgCode")
    fun sendMsgCode(
        @c_2("phone") phone: String
    ): f_2<BaseResp<List<String>>>

    @e_2
    @m_2("user/unregist")
    fun unregister(
        @c_2("password") password: String
    ): f_2<BaseResp<String>>
}
