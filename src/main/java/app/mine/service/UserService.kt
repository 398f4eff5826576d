/*
 * Sits between the presenters and MineRepository, passing each request to the repository and
 * returning an Observable prepared by RxHelper. The two login calls hand back the user data.
 * Logout, password change, code sending and unregistering all reduce to a Boolean, whatever their
 * payload type.
 */
package app.mine.service

import app.util.RxHelper
import app.mine.repository.MineRepository
import com.evsanex.base.data.protocol.UserData
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Strips BaseResp from repository results. schedule keeps the UserData payload; scheduleBoolean turns
 * list or string payloads into a Boolean.
 */
class UserService {

    /**
     * Must be injected before any method runs; reading an unset lateinit field throws.
     */
    @Inject
    lateinit var repository: MineRepository

    fun loginByCode(phone: String, code: String): Observable<UserData> {
        return RxHelper.schedule(repository.loginByCode(phone, code))
    }

    fun login(phone: String, pwd: String): Observable<UserData> {
        return RxHelper.schedule(repository.login(phone, pwd))
    }

    fun logout(): Observable<Boolean> {
        return RxHelper.scheduleBoolean(repository.logout())
    }

    fun changePassword(old: String, new: String): Observable<Boolean> {
        return RxHelper.scheduleBoolean(repository.changePassword(old, new))
    }

    fun sendMsgCode(phone: String): Observable<Boolean> {
        return RxHelper.scheduleBoolean(repository.sendMsgCode(phone))
    }

    fun unregister(pwd: String): Observable<Boolean> {
        return RxHelper.scheduleBoolean(repository.unregister(pwd))
    }
}
