/*
 * Screen contract on top of LoadingView that receives the agreement list, the task indexes and a
 * plain Int count to display.
 */
package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.AgreementListBean
import com.evsanex.home.data.protocol.TaskIndexBean

interface AgreementView : LoadingView {

    /**
     * 显示已获取的协议列表
     */
    fun showAgreementList(data: AgreementListBean)

    /**
     * 显示已获取的任务索引
     */
    fun showTaskIndexes(data: List<TaskIndexBean>)

    /**
     * 显示已获取的数量
     */
    fun showCount(data: Int)
}
