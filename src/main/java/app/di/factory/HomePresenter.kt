/*
 * Feeds the home screen's AgreementView from three homeModel requests: the agreement list, the
 * unread message count and the task index list. Each load is its own subscription, so callers may
 * start them in any order. Each result reaches the view separately through one view method. Only
 * loadMsgCount reshapes its result before handing it on.
 */
package app.di.factory

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.home.view.AgreementView
import app.di.data.HomeModel
import com.evsanex.base.data.protocol.MsgCountBean
import com.evsanex.home.data.protocol.AgreementListBean
import com.evsanex.home.data.protocol.TaskIndexBean
import javax.inject.Inject

/**
 * Holds three independent loads. Each needs homeModel injected and a view attached, and each
 * passes lifecycleProvider to RxHelper.
 */
class HomePresenter : BasePresenter<AgreementView>() {

    @Inject
    lateinit var homeModel: HomeModel

    /**
     * 加载协议列表
     */
    fun loadAgreementList() {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.getAgreementList(),
            object : BaseObserver<AgreementListBean>(view) {
                override fun onSuccess(t: AgreementListBean) {
                    view.showAgreementList(t)
                }
            }, lifecycleProvider
        )

    }

    /**
     * 加载消息数量
     */
    fun loadMsgCount() {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.getMsgCount(),
            object : BaseObserver<MsgCountBean>(view) {
                override fun onSuccess(t: MsgCountBean) {
                    // Only the count field reaches the view, not the MsgCountBean itself.
                    view.showCount(t.count)
                }
            }, lifecycleProvider
        )
    }

    /**
     * 加载任务列表
     */
    fun loadTaskIndex() {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.getTaskIndexes(),
            object : BaseObserver<List<TaskIndexBean>>(view) {
                override fun onSuccess(t: List<TaskIndexBean>) {
                    // The list is handed over as received, including when it is empty. It is not
                    // filtered or sorted here.
                    view.showTaskIndexes(t)
                }
            }, lifecycleProvider
        )
    }
}
