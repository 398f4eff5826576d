package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.GetMsgListBean

interface MsgListView: LoadingView {

    /**
     * 显示消息列表信息
     */
    fun showMsgList(data: GetMsgListBean)

    /**
     * Called once a message has been marked read.
     */
    fun onMessageRead()
}
