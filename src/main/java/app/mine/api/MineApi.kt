package app.mine.api

import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.base.data.protocol.UserData
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Strings in the Field annotations are the field names the server receives and must match it
 * exactly.
 */
interface MineApi {
    @FormUrlEncoded
    @POST("promoter/loginByCode")
    fun loginByCode(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Observable<BaseResp<UserData>>

    /**
     * The repository passes a phone number into the username field.
     */
    @FormUrlEncoded
    @POST("promoter/login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): Observable<BaseResp<UserData>>

    /**
     * Sends no fields and, unlike the other calls, carries no FormUrlEncoded annotation.
     */
    @POST("promoter/logout")
    fun logout(): Observable<BaseResp<List<String>>>

    @FormUrlEncoded
    @POST("user/modifyPwd")
    fun changePassword(
        @Field("pwd_old") oldPwd: String,
        @Field("pwd_new") newPwd: String
    ): Observable<BaseResp<List<String>>>

    @FormUrlEncoded
    @POST("promoter/sendMsgCode")
    fun sendMsgCode(
        @Field("phone") phone: String
    ): Observable<BaseResp<List<String>>>

    @FormUrlEncoded
    @POST("user/unregist")
    fun unregister(
        @Field("password") password: String
    ): Observable<BaseResp<String>>
}
