/*
 * Builds the raw network calls for the mine module. Each method asks ApiClient.instance for a
 * MineApi implementation and returns its Observable still wrapped in BaseResp. No threading or
 * unwrapping happens here; UserService adds that.
 */
package app.mine.repository

import net.garrobex.ApiClient
import app.mine.api.MineApi
import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.base.data.protocol.UserData
import io.reactivex.Observable

class MineRepository {
    /**
     * Each call invokes create again rather than holding the MineApi in a field.
     */
    fun loginByCode(phone: String, code: String): Observable<BaseResp<UserData>> =
        ApiClient.instance.create(MineApi::class.java).loginByCode(phone, code)

    fun login(phone: String, pwd: String): Observable<BaseResp<UserData>> =
        ApiClient.instance.create(MineApi::class.java).login(phone, pwd)

    fun logout(): Observable<BaseResp<List<String>>> =
        ApiClient.instance.create(MineApi::class.java).logout()

    fun changePassword(old: String, new: String): Observable<BaseResp<List<String>>> =
        ApiClient.instance.create(MineApi::class.java).changePassword(old, new)

    fun sendMsgCode(phone: String): Observable<BaseResp<List<String>>> =
        ApiClient.instance.create(MineApi::class.java).sendMsgCode(phone)

    fun unregister(pwd: String): Observable<BaseResp<String>> =
        ApiClient.instance.create(MineApi::class.java).unregister(pwd)
}
