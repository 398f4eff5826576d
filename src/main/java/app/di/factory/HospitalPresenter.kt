/*
 * Runs a hospital search for a SearchHosView. searchHospitals forwards path, keyword and page
 * unchanged to homeModel. When the request succeeds, the whole SearchHosBean goes to
 * showHospitals. If no view is attached, no request is made.
 */
package app.di.factory

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.home.view.SearchHosView
import app.di.data.HomeModel
import com.evsanex.home.data.protocol.SearchHosBean
import javax.inject.Inject

/**
 * homeModel must be injected before searchHospitals runs, or the lateinit read throws.
 */
class HospitalPresenter : BasePresenter<SearchHosView>() {
    @Inject
    lateinit var homeModel: HomeModel

    fun searchHospitals(path: String, keyword: String, page: Int) {
        if (!isViewAttached()) return
        RxHelper.subscribe(homeModel.searchHospitals(path, keyword, page),
            object : BaseObserver<SearchHosBean>(view) {
                override fun onSuccess(t: SearchHosBean) {
                    view.showHospitals(t)
                }
            }, lifecycleProvider)
    }
}
