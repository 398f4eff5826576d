package firm.presenter.view

import app.mvp.view.LoadingView
import com.evsanex.firm.data.protocol.DrugResBody

interface DrugView : LoadingView {

    /**
     * Called from DrugPresenter once per successfully loaded page.
     */
    fun showDrugList(drugResBody: DrugResBody)

}
