package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.TaskViewBean

/**
 * Task detail screen, extending LoadingView with onTaskSubmitted.
 */
interface TaskDetailView: LoadingView {

    /**
     * 显示任务view页信息
     */
    fun showTaskView(data: TaskViewBean)

    fun onTaskSubmitted()
}
