/*
 * Drives the login screen. Password login, code login and requesting a code each go through
 * UserService and report success to one LoginView callback. Every method returns early without a
 * request when no view is attached.
 */
package app.mine.presenter

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.mine.view.LoginView
import app.mine.service.UserService
import com.evsanex.base.data.protocol.UserData
import javax.inject.Inject

class LoginPresenter : BasePresenter<LoginView>() {

    @Inject
    lateinit var userService: UserService

    fun loginByCode(phone: String, code: String) {
        if (!isViewAttached()) return
        RxHelper.subscribe(userService.loginByCode(phone, code), object : BaseObserver<UserData>(view) {
            override fun onSuccess(t: UserData) {
                view.onLoginByCodeSuccess(t)
            }
        }, lifecycleProvider)
    }

    /**
     * The phone argument is sent as the username field of the password login call.
     */
    fun login(phone: String, pwd: String) {
        if (!isViewAttached()) return
        RxHelper.subscribe(userService.login(phone, pwd), object : BaseObserver<UserData>(view) {
            override fun onSuccess(t: UserData) {
                view.onLoginSuccess(t)
            }
        }, lifecycleProvider)
    }

    fun sendMsgCode(phone: String) {
        if (!isViewAttached()) return
        RxHelper.subscribe(userService.sendMsgCode(phone), object : BaseObserver<Boolean>(view) {
            // The Boolean from UserService is ignored; only reaching onSuccess matters.
            override fun onSuccess(t: Boolean) {
                view.onSendCodeSuccess()
            }
        }, lifecycleProvider)
    }
}
