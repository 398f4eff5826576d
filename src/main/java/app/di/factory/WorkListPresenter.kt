package app.di.factory

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.home.view.ShowWorkListView
import app.di.data.HomeModel
import com.evsanex.home.data.protocol.ShowWorkListBean
import javax.inject.Inject

/**
 * Both loads need homeModel injected and a view attached, or they return early.
 */
class WorkListPresenter : BasePresenter<ShowWorkListView>() {

    @Inject
    lateinit var homeModel: HomeModel

    /**
     * 获取项目信息列表
     */
    fun loadShowWorkList(id: String) {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.getShowWorkList(id),
            object : BaseObserver<ShowWorkListBean>(view) {
                override fun onSuccess(t: ShowWorkListBean) {
                    view.showWorkList(t)
                }
            }, lifecycleProvider
        )
    }

    /**
     * 提交工作清单
     */
    fun submitWorkList(id: String) {
        // The returned List<String> is never read. Any successful response is reported to the view
        // only as onWorkListSubmitted.
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.submitWorkList(id),
            object : BaseObserver<List<String>>(view) {
                override fun onSuccess(t: List<String>) {
                    view.onWorkListSubmitted()
                }
            }, lifecycleProvider
        )
    }
}
