package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.ShowWorkListBean

interface ShowWorkListView : LoadingView {

    /**
     * 显示工作列表信息
     */
    fun showWorkList(data: ShowWorkListBean)

    /**
     * Called once the work list has been submitted.
     */
    fun onWorkListSubmitted()
}
