/*
 * Shows the reports of one work list, named by the "work_list_id" extra, and lets the user create
 * reports and submit the list depending on its status. Every resume and every swipe-to-refresh
 * calls loadData, which asks the injected presenter for the list. The presenter answers through
 * showWorkList or onError. Both stop the refresh spinner and switch the LoadingHelper between
 * content, empty and error views. showWorkList rebuilds the adapter, whose item clicks open
 * LookReportActivity, and then sets the counters and button handlers for the status. A successful
 * submit comes back through onWorkListSubmitted, which shows a toast and closes the screen.
 */
package com.evsanex.home.mvp.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.widget.state.helper.LoadingHelper.OnRetryListener
import app.widget.state.helper.LoadingHelper
import com.alibaba.android.arouter.facade.annotation.Route
import app.util.setInvisible
import app.util.setOnViewClick
import app.util.setVisible
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import app.util2.ToastHelper
import com.evsanex.base.widgets.decoration.divider.DividerLinearItemDecoration
import com.evsanex.base.widgets.swipeRefresh.SwipeRefreshLayout
import com.evsanex.home.R
import com.evsanex.home.data.protocol.ShowWorkListBean
import com.evsanex.home.data.protocol.WorkReportList
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.WorkListPresenter
import com.evsanex.home.mvp.ui.adapter.ChecklistAdapter
import app.home.view.ShowWorkListView
import kotlinx.android.synthetic.main.module_home_activity_checklist.*
import org.jetbrains.anko.startActivity

@Route(path = "/module_home/ChecklistActivity")
class ChecklistActivity : BaseMvpActivity<WorkListPresenter>(), ShowWorkListView {

    private var emptyHelper: LoadingHelper? = null

    private var workListId: String? = null

    override fun initPresenter() {
        HomeComponentImpl
            .builder()
            .setAppComponent(activityComponent)
            .setModule(Injectors())
            .build()
            .injectChecklist(this)
        // The view is attached only after injectChecklist, because that call is what fills in the
        // presenter.
        presenter.attachView(this)
    }

    /**
     * If the extra is missing, workListId stays null. The method returns true in every case, so
     * the screen opens either way.
     */
    override fun validateExtras(extras: Bundle?): Boolean {
        if (extras != null) {
            workListId = extras.getString("work_list_id")
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_home_activity_checklist)
    }

    override fun initViews() {
        emptyHelper = LoadingHelper(rvChecklist)
        emptyHelper!!.setListener(EmptyListener)
        ivBack.setOnViewClick {
            finish()
        }
        srlChecklist.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once in onCreate means that coming back from
        // CreateReportActivity or LookReportActivity reloads the list with fresh counts.
        loadData()
    }

    override fun onError(msg: String) {
        super.onError(msg)
        emptyHelper?.showError()
        srlChecklist.isRefreshing = false
    }

    private fun loadData() {
        presenter.loadShowWorkList(workListId.toString())
    }

    override fun showWorkList(bean: ShowWorkListBean) {
        srlChecklist.isRefreshing = false
        // An empty list shows the empty state, but the status counters and buttons below are still
        // updated from the same bean.
        if (bean.workReportList.isEmpty()) emptyHelper?.showEmpty() else emptyHelper?.showContent()
        // The list size is passed as reportCount and compared with plan_num. For example, with
        // plan_num 5 and 3 reports in status 2, create is enabled and submit has no handler. With
        // 5 reports, create is disabled and submit is wired.
        showStatus(bean, bean.workReportList.size)
        showReportList(bean.workReportList)
    }

    private object EmptyListener : OnRetryListener {
        override fun onRetry() {
        }
    }

    private fun showReportList(reportList: List<WorkReportList>) {
        // A new adapter is built on each load. The click listener captures this same reportList,
        // so position indexes the list that is on screen.
        val adapter = ChecklistAdapter(this, reportList)
        rvChecklist.layoutManager = LinearLayoutManager(this)
        // showReportList runs on every load, so without this check each refresh would stack
        // another divider.
        if (rvChecklist.itemDecorationCount == 0) {
            rvChecklist.addItemDecoration(DividerLinearItemDecoration(this))
        }
        adapter.setOnItemClick(object : ChecklistAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, reportId: Int) {
                this@ChecklistActivity.startActivity<LookReportActivity>(
                    "work_report_list_id" to reportList[position].id.toString(),
                    "work_report_list_work_list_id" to reportList[position].work_list_id.toString(),
                    "workReportList_status" to reportList[position].status.toString()
                )
            }
        })
        rvChecklist.adapter = adapter
    }

    private fun showStatus(bean: ShowWorkListBean, reportCount: Int) {
        // Status values other than 2 to 5 leave all counters, labels and buttons as the previous
        // load set them.
        when (bean.status) {
            2 -> {
                llBottomClick.setVisible()
                tvTodoCreate.text = bean.todo_create_num.toString()
                tvTag1.text = "待建报告"
                tvDoneCreate.text = bean.create_num.toString()
                tvTag2.text = "已建报告"
                tvReportAll.text = bean.plan_num.toString()
                tvTag3.text = "报告总数"
                //如果进入还有待建报告数，可以点击【创建报告】按钮
                if (reportCount < bean.plan_num) {
                    btnCreateReport.isEnabled = true
                    btnCreateReport.setOnViewClick {
                        this@ChecklistActivity.startActivity<CreateReportActivity>(
                            "workListId" to bean.id.toString()
                        )
                    }
                } else btnCreateReport.isEnabled = false
                //如果待建报告数等于0,才能提交创建报告清单
                if (reportCount >= bean.plan_num) {
                    // Submit gets a click handler only once the report count reaches plan_num,
                    // and loses it on a reload that falls short.
                    btnSubmitReport.setOnViewClick {
                        presenter.submitWorkList(workListId.toString())
                    }
                } else btnSubmitReport.setOnClickListener(null)
            }
            // Status 3 only fills in the three counters. No button here is enabled, disabled or
            // given a handler.
            3 -> {
                tvTodoCreate.text = bean.todo_verify_num.toString()
                tvTag1.text = "待审核"
                tvDoneCreate.text = bean.pass_num.toString()
                tvTag2.text = "已通过"
                tvReportAll.text = bean.plan_num.toString()
                tvTag3.text = "报告总数"
            }
            4 -> {
                llBottomClick.setVisible()
                tvTodoCreate.text = bean.refuse_num.toString()
                tvTag1.text = "已驳回"
                tvDoneCreate.text = bean.pass_num.toString()
                tvTag2.text = "已通过"
                tvReportAll.text = bean.plan_num.toString()
                tvTag3.text = "报告总数"
                //如果进入后是被驳回状态
                if (reportCount < bean.plan_num) {
                    btnCreateReport.isEnabled = true
                    btnCreateReport.setOnViewClick {
                        this@ChecklistActivity.startActivity<CreateReportActivity>(
                            "workListId" to bean.id.toString()
                        )
                    }
                } else btnCreateReport.isEnabled = false
                //没有被驳回的报告时，可以提交创建报告清单
                if (reportCount >= bean.plan_num && bean.refuse_num == 0) {
                    btnSubmitReport.setOnViewClick {
                        presenter.submitWorkList(workListId.toString())
                    }
                } else btnSubmitReport.setOnClickListener(null)
            }
            5 -> {
                tvTodoCreate.text = bean.pass_num.toString()
                tvTag1.text = "已通过"
                tvDoneCreate.text = bean.plan_num.toString()
                tvTag2.text = "报告总数"
                // In status 5 only two counters are filled, so the block for the third one is
                // hidden.
                clReportTotal.setInvisible()
            }
        }
    }

    /**
     * The presenter calls this after submitWorkList succeeds. Closing the screen returns the user
     * to the previous one.
     */
    override fun onWorkListSubmitted() {
        ToastHelper.showCenterMessage("提交成功！")
        finish()
    }
}
