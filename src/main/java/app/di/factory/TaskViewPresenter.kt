/*
 * Serves a task-detail screen with two independent requests to homeModel. loadTaskView fetches a
 * TaskViewBean and shows it, and submitTask sends the task id and then notifies the view. Both
 * pass through RxHelper.subscribe with a BaseObserver built with the view and lifecycleProvider.
 */
package app.di.factory

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.home.view.TaskDetailView
import app.di.data.HomeModel
import com.evsanex.home.data.protocol.TaskViewBean
import javax.inject.Inject

/**
 * homeModel must be injected before either method runs. Both return early when no view is attached.
 */
class TaskViewPresenter : BasePresenter<TaskDetailView>() {
    @Inject
    lateinit var homeModel: HomeModel

    fun loadTaskView(taskId: Int) {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.getTaskView(taskId),
            object : BaseObserver<TaskViewBean>(view) {
                override fun onSuccess(t: TaskViewBean) {
                    view.showTaskView(t)
                }
            }, lifecycleProvider
        )
    }

    /**
     * 提交任务按钮
     */
    fun submitTask(taskId: Int) {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.submitTask(taskId),
            object : BaseObserver<Boolean>(view) {
                // The Boolean is never read. Any successful response, whether true or false, leads
                // to onTaskSubmitted.
                override fun onSuccess(t: Boolean) {
                    view.onTaskSubmitted()
                }
            }, lifecycleProvider
        )
    }
}
