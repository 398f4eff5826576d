/*
 * Contract for a screen that displays one fetched TaskListBean result.
 */
package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.TaskListBean

interface TaskListView: LoadingView {

    /**
     * 显示任务列表信息
     */
    fun showTaskList(data: TaskListBean)
}
