/*
 * Sends the password to the unregister endpoint through UserService and calls onUnregisterSuccess
 * on the attached view when it succeeds.
 */
package app.mine.presenter

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.mine.view.UnregisterView
import app.mine.service.UserService
import javax.inject.Inject

class UnregisterPresenter : BasePresenter<UnregisterView>() {

    @Inject
    lateinit var service: UserService

    fun unregister(pwd: String) {
        // Returns without sending anything if no view is attached.
        if (!isViewAttached()) return
        RxHelper.subscribe(service.unregister(pwd), object : BaseObserver<Boolean>(view) {
            override fun onSuccess(t: Boolean) {
                view.onUnregisterSuccess()
            }
        }, lifecycleProvider)
    }
}
