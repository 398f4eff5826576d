/*
 * Shows the progress of one promotion task: the finished and unfinished doctor lists, their
 * counts, the task's name, purpose and requirements, and a status strip for the task's review
 * state. The task id and type come from the launch extras, and the type decides whether the status
 * strip or the bottom action bar is visible. Each onResume asks the presenter for the task view,
 * and the presenter answers through showTaskView, which rebuilds both lists and all texts.
 * Submitting goes through a confirmation dialog, then the presenter, and ends in onTaskSubmitted,
 * which loads the data again.
 */
package com.evsanex.home.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.setGone
import app.util.setOnSingleClick
import app.util.setOnViewClick
import app.util.setVisible
import app.util2.DialogHelper
import app.util2.Router
import app.util2.ToastHelper
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.TaskViewPresenter
import app.home.view.TaskDetailView
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.base.widgets.decoration.SpaceItemDecoration
import com.evsanex.home.R
import com.evsanex.home.data.protocol.TaskViewBean
import com.evsanex.home.mvp.ui.adapter.PromoteStatusFinishAdapter
import com.evsanex.home.mvp.ui.adapter.PromoteStatusUnfinishedAdapter
import kotlinx.android.synthetic.main.module_home_activity_promote_status.*
import org.jetbrains.anko.startActivity

/**
 * <pre>
 * 类描述: 进度查看
 * </pre>
 */
class PromoteStatusActivity : BaseMvpActivity<TaskViewPresenter>(), TaskDetailView {
    /**
     * Read from the "type" extra; 0 hides the status strip and shows the bottom bar, 1 does the
     * reverse, and any other value leaves both as the layout defines them.
     */
    private var taskType : Int = 0
    /**
     * Read from the "task_id" extra and used for loading, submitting, the check-data page and the
     * doctor selector; Bundle.getInt gives 0 when the extra is absent.
     */
    private var taskId : Int = 0
    /**
     * Replaced by a new adapter on every showTaskView call, so a reload never appends to the
     * previous list.
     */
    private var finishAdapter: PromoteStatusFinishAdapter? = null
    private var unfinishAdapter: PromoteStatusUnfinishedAdapter? = null

    /**
     * Called back after presenter.submitTask succeeds; reloading fetches the new task status, so
     * the status strip and lists are redrawn.
     */
    override fun onTaskSubmitted() {
        //提交成功后，刷新页面
        ToastHelper.showCenterMessage("提交成功!")
        loadTaskDetail()
    }

    /**
     * Runs on every load (each onResume and after a submit), so it builds fresh adapters instead
     * of adding to old ones; decorations stay on a RecyclerView across adapter swaps, so the
     * itemDecorationCount check keeps the spacing from being added again on each reload.
     */
    override fun showTaskView(result: TaskViewBean) {
        finishAdapter = PromoteStatusFinishAdapter(this)
        xrvFinish.adapter = finishAdapter
        if (xrvFinish.itemDecorationCount == 0) {
            xrvFinish.addItemDecoration(SpaceItemDecoration(1, 2, true))
        }
        xrvFinish.layoutManager = LinearLayoutManager(this)
        finishAdapter?.addAll(result.finished_doctor)
        finishAdapter?.setOnItemClickListener(FinishedDoctorClickListener())
        unfinishAdapter = PromoteStatusUnfinishedAdapter(this)
        xrvUnfinish.adapter = unfinishAdapter
        if (xrvUnfinish.itemDecorationCount == 0) {
            xrvUnfinish.addItemDecoration(SpaceItemDecoration(1, 2, true))
        }
        xrvUnfinish.layoutManager = LinearLayoutManager(this)
        unfinishAdapter?.addAll(result.unfinished_doctor)
        unfinishAdapter?.setOnItemClickListener(UnfinishedDoctorClickListener())
        // Counts are shown with the unit suffix, e.g. a finished_count of 3 becomes "3人".
        tvFinishCount.text = result.finished_count.toString() + "人"
        tvUnfinishCount.text = result.unfinished_count.toString() + "人"
        tvTitle.text = result.tasks.task_name
        tvPurposeContent.text = result.tasks.content
        tvRequireContent.text = result.tasks.require_desc
        //案例4: 驳回
        showStatusLayout(result.task_status, result.reason)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.module_home_activity_promote_status)
    }

    /**
     * Loading here rather than once in onCreate refreshes the lists when the user comes back, for
     * example from the doctor selector.
     */
    override fun onResume() {
        super.onResume()
        loadTaskDetail()
    }

    private fun loadTaskDetail() {
        presenter.loadTaskView(taskId)
    }

    /**
     * Selects the unfinished tab at start and wires both tab labels; a click turns the tapped
     * label #333333 with the underline drawable, turns the other #999999 with a transparent
     * drawable, and shows only the matching list.
     */
    private fun showUnfinishedTab() {
        tvUnfinish.setTextColor(Color.parseColor("#333333"))
        tvUnfinish.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            null,
            tvUnfinish.resources.getDrawable(R.drawable.module_home_shape_bottom_line)
        )
        xrvUnfinish.setVisible()
        xrvFinish.setGone()
        tvUnfinish.setOnViewClick {
            tvUnfinish.setTextColor(Color.parseColor("#333333"))
            tvUnfinish.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                tvUnfinish.resources.getDrawable(R.drawable.module_home_shape_bottom_line)
            )
            tvFinish.setTextColor(Color.parseColor("#999999"))
            tvFinish.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                tvFinish.resources.getDrawable(android.R.drawable.screen_background_light_transparent)
            )
            xrvUnfinish.setVisible()
            xrvFinish.setGone()
        }
        tvFinish.setOnViewClick {
            tvFinish.setTextColor(Color.parseColor("#333333"))
            tvFinish.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                tvFinish.resources.getDrawable(R.drawable.module_home_shape_bottom_line)
            )
            tvUnfinish.setTextColor(Color.parseColor("#999999"))
            tvUnfinish.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                tvUnfinish.resources.getDrawable(android.R.drawable.screen_background_light_transparent)
            )
            xrvFinish.setVisible()
            xrvUnfinish.setGone()
        }
    }


    /**
     * Clears llStatus first so a reload leaves only one strip; status 3 inflates layout status_3,
     * 5 inflates status_4, 4 inflates status_5 with the reason, and any other status leaves the
     * strip empty.
     */
    private fun showStatusLayout(task_status : Int , reason : String?) {
        llStatus.removeAllViews()
        when (task_status) {
            3 -> {
                val llStatus3 = LayoutInflater.from(this).inflate(R.layout.module_home_layout_status_3, null, false)
                llStatus.addView(llStatus3)
            }
            5 -> {
                val llStatus4 = LayoutInflater.from(this).inflate(R.layout.module_home_layout_status_4, null, false)
                llStatus.addView(llStatus4)
            }
            4-> {
                val llStatus5 = LayoutInflater.from(this).inflate(R.layout.module_home_layout_status_5, null, false)
                // The reason text is placed after the "驳回原因:" label in the inflated layout's
                // tvReason view.
                llStatus5.findViewById<TextView>(R.id.tvReason).text = "驳回原因:$reason"
                llStatus.addView(llStatus5)
            }
        }
    }

    /**
     * With a null bundle nothing is read, so taskType and taskId keep their default of 0.
     */
    override fun validateExtras(bundle: Bundle?): Boolean {
        bundle?.apply {
            taskType = getInt("type")
            taskId = getInt("task_id")
        }
        return super.validateExtras(bundle)
    }

    /**
     * Sets up click handlers and visibility only; the data itself arrives later through
     * showTaskView.
     */
    override fun initViews() {
        ivBack.setOnViewClick({ finish() })
        showUnfinishedTab()
        when (taskType) {
            0 -> {
                llStatus.setGone()
                clBottom.setVisible()
            }
            1 -> {
                llStatus.setVisible()
                clBottom.setGone()
            }
        }
        // The check-data page receives the same id under the key "task_id".
        tvCheckData.setOnSingleClick { startActivity<CheckDataActivity>("task_id" to taskId) }
        //扩展栏(默认展开)
        el.initExpand(true)
        // The panel starts expanded, so the arrow is turned to 180 degrees at once (duration 0) to
        // match it before any click.
        ivClick.animate().setDuration(0).rotation(180f).start()
        ivClick.setOnSingleClick {
            el.toggleExpand()
            // isExpand is read after toggleExpand, so it is the new state: expanded turns the
            // arrow to 180 degrees, collapsed turns it back to 0, each over 500 ms.
            if (el.isExpand) {
                ivClick.animate().setDuration(500).rotation(180f).start()
            } else {
                ivClick.animate().setDuration(500).rotation(0f).start()
            }
        }
        // The selector route receives the task id as a string under the key "taskId", not as an
        // Int.
        tvSelectDoctor.setOnSingleClick {
            //跳转选择医生页面
            Router.navigateWithExtra("/module_client/SelectorDoctorActivity", "taskId", taskId.toString())
        }

        // Only onConfirm calls submitTask; on success the presenter reports back through
        // onTaskSubmitted.
        btnSubmitTask.setOnSingleClick {
            DialogHelper.showProgressDialog(
                this, "温馨提示",
                "提交任务后将会交由审核，无法\n继续推广，是否确认？", "确定",
                object : DialogHelper.Callback {
                    override fun onConfirm() {
                        presenter.submitTask(taskId)
                    }
                })
        }
    }

    override fun initPresenter() {
        // injectPromoteStatus assigns presenter, so it must run before presenter.attachView(this).
        HomeComponentImpl.builder().setAppComponent(activityComponent).setModule(Injectors()).build().injectPromoteStatus(this)
        presenter.attachView(this)
    }
}
