package app.di.factory

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.home.view.TaskDatasView
import app.di.data.HomeModel
import com.evsanex.home.data.protocol.TaskDatasBean
import javax.inject.Inject

/**
 * homeModel must be injected before use. Callers choose only the page, since the size is fixed
 * below.
 */
class TaskDatasPresenter : BasePresenter<TaskDatasView>() {

    @Inject
    lateinit var homeModel: HomeModel

    /**
     * 获取任务数据
     */
    fun loadTaskDatas(taskId: Int, pageNo: Int) {
        // Returns without a request or loading indicator when no view is attached.
        if (!isViewAttached()) return
        // 每页 20 条
        RxHelper.subscribe(
            homeModel.getTaskDatas(taskId, pageNo, 20),
            object : BaseObserver<TaskDatasBean>(view) {
                override fun onSuccess(t: TaskDatasBean) {
                    view.showTaskDatas(t)
                }
            }, lifecycleProvider
        )
    }
}
