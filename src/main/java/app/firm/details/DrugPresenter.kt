/*
 * Loads one page of a drug list through FirmService and hands the result to the attached DrugView;
 * BaseObserver is given the view as well.
 */
package app.firm.details

import app.firm.repository.FirmService
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.util.RxHelper
import com.evsanex.firm.data.protocol.DrugResBody
import firm.presenter.view.DrugView

class DrugPresenter : BasePresenter<DrugView>() {

    lateinit var firmService: FirmService

    fun loadDrugList(drugId: Int, page: Int) {
        // Without an attached view, no request is made.
        if (!isViewAttached()) {
            return
        }

        // The page size is fixed at 20 here.
        RxHelper.subscribe(firmService.getDrugList(drugId,page,20), object : BaseObserver<DrugResBody>(view) {

            override fun onSuccess(t: DrugResBody) {
                view.showDrugList(t)
            }
        }, lifecycleProvider)
    }
}
