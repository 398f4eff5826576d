package firm.presenter.view

import app.mvp.view.LoadingView
import com.evsanex.firm.data.protocol.FirmResponseBody

interface FirmView : LoadingView {

    /**
     * Called from FirmPresenter once per successfully loaded page.
     */
    fun showFirmList(firmResponseBody: FirmResponseBody)

}
