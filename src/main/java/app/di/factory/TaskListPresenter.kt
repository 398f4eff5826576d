/*
 * Loads one page of tasks for a TaskListView. loadTaskList passes taskType, pageNo, a fixed page
 * size and status to homeModel.getTaskList. On success it hands the whole TaskListBean to
 * showTaskList. If no view is attached, nothing is sent.
 */
package app.di.factory

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.home.view.TaskListView
import app.di.data.HomeModel
import com.evsanex.home.data.protocol.TaskListBean
import javax.inject.Inject

/**
 * homeModel must be injected before loadTaskList runs, or reading the lateinit field throws.
 */
class TaskListPresenter : BasePresenter<TaskListView>() {

    @Inject
    lateinit var homeModel: HomeModel

    /**
     * 获取任务列表
     */
    fun loadTaskList(taskType: Int, pageNo: Int, status: Int) {
        if (!isViewAttached()) return
        // 每页 20 条
        RxHelper.subscribe(homeModel.getTaskList(taskType, pageNo, 20, status),
            object : BaseObserver<TaskListBean>(view) {
                override fun onSuccess(t: TaskListBean) {
                    view.showTaskList(t)
                }
            }, lifecycleProvider)
    }
}
