/*
 * Requests one page of firms through FirmService and passes the response to the attached FirmView
 * through showFirmList.
 */
package app.firm.details

import app.firm.repository.FirmService
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.util.RxHelper
import com.evsanex.firm.data.protocol.FirmResponseBody
import firm.presenter.view.FirmView

class FirmPresenter : BasePresenter<FirmView>() {

    lateinit var firmService: FirmService

    fun loadFirmList(page: Int) {
        // If the view is detached, no request is made at all, so a call made before attach is
        // simply dropped.
        if (!isViewAttached()) {
            return
        }

        // lifecycleProvider is passed in so this subscription ends with the screen's lifecycle.
        RxHelper.subscribe(firmService.getFirmList(page), object : BaseObserver<FirmResponseBody>(view) {

            override fun onSuccess(t: FirmResponseBody) {
                view.showFirmList(t)
            }
        }, lifecycleProvider)
    }
}
