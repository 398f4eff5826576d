package com.evsanex.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evsanex.home.mvp.ui.activity.ChecklistActivity
import com.evsanex.home.mvp.ui.activity.CreateReportActivity
import com.evsanex.home.mvp.ui.activity.LookReportActivity
import com.evsanex.home.mvp.ui.activity.ServiceItemsActivity
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.nextStarted
import com.evsanex.yd.TestSupport.waitUntil
import org.robolectric.Robolectric

/**
 * The way the app reaches the work list screens: the work bench's service items, their work lists
 * and reports. Tests using it run on a tall screen (qualifiers h1200dp) so that every row is laid out. The seed (work-seed.json) gives service 医院拜访 (row 0) the work lists 1 (待提交),
 * 3 (审核中) and 4 (已驳回), and service 学术会议 (row 1) the lists 2 (待提交, plan met) and 5 (已通过).
 */
object WorkFlow {

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Signs in (user 张三), opens the 工作台 tab and taps service item [row] of the first agreement. */
    fun openServiceItem(row: Int): ServiceItemsActivity {
        TestSupport.grantAllPermissions()
        TestSupport.signIn()
        val services = openHomeTab().requireView().findViewById<RecyclerView>(R.id.rvServiceItem)
        waitUntil { services.childCount == 2 }
        services.getChildAt(row).performClick()
        val service = open(ServiceItemsActivity::class.java, nextStarted(ServiceItemsActivity::class.java))
        waitUntil { service.findViewById<RecyclerView>(R.id.rvManifest).childCount > 0 }
        return service
    }

    /** Taps work list [row] of the service item: the router opens it. */
    fun openWorkList(service: ServiceItemsActivity, row: Int): ChecklistActivity {
        val lists = service.findViewById<RecyclerView>(R.id.rvManifest)
        waitUntil { lists.childCount > row }
        lists.getChildAt(row).performClick()
        val checklist = open(ChecklistActivity::class.java, nextStarted(ChecklistActivity::class.java))
        waitUntil { checklist.findViewById<RecyclerView>(R.id.rvChecklist).adapter != null }
        return checklist
    }

    /** Work list [id] of the seed, reached from its service item. */
    fun openWorkList(id: Int): ChecklistActivity = when (id) {
        1, 3, 4 -> openWorkList(openServiceItem(0), listOf(1, 3, 4).indexOf(id))
        else -> openWorkList(openServiceItem(1), listOf(2, 5).indexOf(id))
    }

    /** Taps 创建报告 and waits for the form the server gives. */
    fun createReport(checklist: ChecklistActivity): CreateReportActivity {
        checklist.findViewById<View>(R.id.btnCreateReport).performClick()
        val form = open(CreateReportActivity::class.java, nextStarted(CreateReportActivity::class.java))
        waitUntil { form.findViewById<LinearLayout>(R.id.ll).childCount > 0 }
        return form
    }

    /** Taps report [row] of the work list and waits for its form. */
    fun openReport(checklist: ChecklistActivity, row: Int): LookReportActivity {
        val reports = checklist.findViewById<RecyclerView>(R.id.rvChecklist)
        waitUntil { reports.childCount > row }
        reports.getChildAt(row).performClick()
        val report = open(LookReportActivity::class.java, nextStarted(LookReportActivity::class.java))
        waitUntil { report.findViewById<LinearLayout>(R.id.llHostView).childCount > 0 }
        return report
    }
}
