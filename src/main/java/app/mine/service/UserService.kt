package app.mine.service

import app.util.RxHelper
import app.mine.repository.MineRepository
import com.evsanex.base.data.protocol.UserData
import f.a.f_2
import javax.inject.Inject

/**
 * Strips BaseResp from repository results. unwrap keeps the UserData payload; unwrapBoolean turns
 * list or string payloads into a Boolean.
 */
class UserService {

    @Inject
    lateinit var repository: MineRepository

    fun loginByCode(phone: String, code: String): f_2<UserData> {
        return RxHelper.unwrap(repository.loginByCode(phone, code))
    }

    fun login(phone: String, pwd: String): f_2<UserData> {
        return RxHelper.unwrap(repository.login(phone, pwd))
    }

    fun logout(): f_2<Boolean> {
        return RxHelper.unwrapBoolean(repository.logout())
    }

    fun changePassword(old: String, new: String): f_2<Boolean> {
        return RxHelper.unwrapBoolean(repository.changePassword(old, new))
    }

    fun sendMsgCode(phone: String): f_2<Boolean> {
        return RxHelper.unwrapBoolean(repository.sendMsgCode(phone))
    }

    /**
     * The server payload here is a String, not a list, but it is still reduced to a Boolean.
     */
    fun unregister(pwd: String): f_2<Boolean> {
        return RxHelper.unwrapBoolean(repository.unregister(pwd))
    }
}
