/*
 * Calls the logout endpoint through UserService and notifies the attached LogoutView on success;
 * the Boolean result is not inspected.
 */
package app.mine.presenter

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.mine.view.LogoutView
import app.mine.service.UserService
import javax.inject.Inject

class LogoutPresenter : BasePresenter<LogoutView>() {

    @Inject
    lateinit var mineService: UserService

    fun logout() {
        // No request is made while no view is attached.
        if (!isViewAttached()) return
        RxHelper.subscribe(mineService.logout(), object : BaseObserver<Boolean>(view) {
            override fun onSuccess(t: Boolean) {
                view.onLogoutSuccess()
            }
        }, lifecycleProvider)
    }
}
