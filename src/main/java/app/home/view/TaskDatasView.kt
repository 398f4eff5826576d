/*
 * Contract for a screen that displays one fetched TaskDatasBean result.
 */
package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.TaskDatasBean

interface TaskDatasView : LoadingView {

    /**
     * 显示任务数据信息
     */
    fun showTaskDatas(data: TaskDatasBean)
}
