package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.GetMsgListBean

interface MsgListView: LoadingView {

    /**
     * 显示消息列表信息
     */
    fun showMsgList(data: GetMsgListBean)

    /**
     * Separate from showMsgList, so an empty result needs no bean.
     */
    fun showEmpty()
}
