package app.di.factory

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.home.view.MsgListView
import app.di.data.HomeModel
import com.evsanex.home.data.protocol.GetMsgListBean
import javax.inject.Inject

class MessagePresenter : BasePresenter<MsgListView>() {

    @Inject
    lateinit var homeModel: HomeModel

    /**
     * 获取消息列表数据
     */
    fun loadMsgList(type: Int, page: Int) {
        // Unlike the task presenters, the caller sets the message type as well as the page.
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.getMsgList(type, page),
            object : BaseObserver<GetMsgListBean>(view) {
                override fun onSuccess(t: GetMsgListBean) {
                    view.showMsgList(t)
                }
            }, lifecycleProvider
        )
    }

    /**
     * 标记消息为已读
     */
    fun markRead(messageId: Int) {
        // Returns early without a view, so the message stays unmarked on the server.
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.markMsgRead(messageId), object : BaseObserver<Boolean>(view) {
                // The Boolean result is not read. Any successful response leads to onMessageRead.
                override fun onSuccess(t: Boolean) {
                    view.onMessageRead()
                }
            }, lifecycleProvider
        )
    }
}
