/*
 * Sends a password change through UserService and calls onPasswordChanged on the attached view
 * when it succeeds.
 */
package app.mine.presenter

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.mine.view.ChangePasswordView
import app.mine.service.UserService
import javax.inject.Inject

class ChangePasswordPresenter : BasePresenter<ChangePasswordView>() {

    @Inject
    lateinit var userService: UserService

    fun changePassword(old: String, new: String) {
        // Skips the request entirely when no view is attached, because the observer is built from
        // view.
        if (!isViewAttached()) return
        RxHelper.subscribe(userService.changePassword(old, new), object : BaseObserver<Boolean>(view) {
            override fun onSuccess(t: Boolean) {
                view.onPasswordChanged()
            }
        }, lifecycleProvider)
    }
}
