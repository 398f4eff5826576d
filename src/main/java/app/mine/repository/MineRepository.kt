package app.mine.repository

import net.garrobex.ApiClient
import app.mine.api.MineApi
import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.base.data.protocol.UserData
import f.a.f_2

/**
 * Each call gets its MineApi from ApiClient, so no client state is kept here. Results still wrap
 * BaseResp; UserService unwraps them.
 */
class MineRepository {
    fun loginByCode(phone: String, code: String): f_2<BaseResp<UserData>> =
        ApiClient.getInstanceHolder().create(MineApi::class.java).loginByCode(phone, code)

    /**
     * phone is sent to the server as the username field.
     */
    fun login(phone: String, pwd: String): f_2<BaseResp<UserData>> =
        ApiClient.getInstanceHolder().create(MineApi::class.java).login(phone, pwd)

    fun logout(): f_2<BaseResp<List<String>>> =
        ApiClient.getInstanceHolder().create(MineApi::class.java).logout()

    fun changePassword(old: String, new: String): f_2<BaseResp<List<String>>> =
        ApiClient.getInstanceHolder().create(MineApi::class.java).changePassword(old, new)

    fun sendMsgCode(phone: String): f_2<BaseResp<List<String>>> =
        ApiClient.getInstanceHolder().create(MineApi::class.java).sendMsgCode(phone)

    fun unregister(pwd: String): f_2<BaseResp<String>> =
        ApiClient.getInstanceHolder().create(MineApi::class.java).unregister(pwd)
}
