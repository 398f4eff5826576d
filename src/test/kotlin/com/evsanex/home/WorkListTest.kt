/*
 * Robolectric tests of a service item's work-list screen and of one work list, reached through
 * WorkFlow on a tall h1200dp screen so every row is laid out. Screens are read as strings:
 * workLists and reports join a row's texts, counters joins the three counters with their labels,
 * and shown checks on-screen visibility. Tests compare these against the work seed and, after a
 * submit, read the backend's tables to see what was stored.
 */
package com.evsanex.home

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.evsanex.home.mvp.ui.activity.CreateReportActivity
import com.evsanex.home.mvp.ui.activity.LookReportActivity
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.nextStarted
import com.evsanex.yd.TestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A service item's work lists and one work list: counters by status, reports, create and submit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class WorkListTest {

    /**
     * Kept from freshStart so tests can seed extra rows before opening a screen and read stored
     * statuses after a submit.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = TestSupport.freshStart()
        // Clears the toasts Robolectric recorded, so a toast check sees only this test's toasts.
        ShadowToast.reset()
    }

    private fun texts(view: View, vararg ids: Int) = ids.joinToString(" ") { text(view, it) }

    private fun workLists(service: Activity) = rows(service.findViewById(R.id.rvManifest)) {
        texts(it, R.id.tvTitle, R.id.tvState, R.id.tvTodoReport, R.id.tvTodoReportDown, R.id.tvDownReport,
            R.id.tvDownReportDown, R.id.tvAllReport, R.id.tvAllReportDown)
    }

    private fun counters(checklist: Activity) = texts(checklist.window.decorView,
        R.id.tvTodoCreate, R.id.tvTag1, R.id.tvDoneCreate, R.id.tvTag2, R.id.tvReportAll, R.id.tvTag3)

    /**
     * isShown is true only when the view and all its ancestors are visible.
     */
    private fun shown(checklist: Activity, vararg ids: Int) = ids.all { checklist.findViewById<View>(it).isShown }

    private fun reports(checklist: Activity) = rows(checklist.findViewById(R.id.rvChecklist)) {
        texts(it, R.id.tvTitle, R.id.tvLabel1, R.id.tvDepartment, R.id.tvLabel2, R.id.tvDoctor, R.id.tvLabel3, R.id.tvTime)
    }

    @Test
    fun serviceItemShowsItsWorkListsAndARowOpensOne() {
        val service = WorkFlow.openServiceItem(0)
        val page = service.window.decorView
        assertEquals("医院拜访 拜访目标医院心内科", texts(page, R.id.tvTitle, R.id.tvContent))
        // Counters for the service: 2 lists still to submit, 0 done, 3 in total.
        assertEquals("2 0 3", texts(page, R.id.tvWillList, R.id.tvDoneList, R.id.tvTotalList))
        assertEquals(listOf(
            "三月医院拜访清单 待提交 2 待建报告 1 已建报告 3 报告总数",
            "二月医院拜访清单 审核中 1 待审核 1 已通过 2 报告总数",
            "一月医院拜访清单 已驳回 1 已驳回 1 已通过 2 报告总数"), workLists(service))

        // Row 2 is the rejected list, and the router passes its id as the string "4".
        val checklist = WorkFlow.openWorkList(service, 2)
        assertEquals("4", checklist.intent.getStringExtra("work_list_id"))
        waitUntil { reports(checklist).size == 2 }
    }

    @Test
    fun aRowReusedFromAPassedListShowsTheTotalOfAnOpenOne() {
        // many more passed lists of 学术会议, then open ones: scrolling down reuses passed lists' rows for open ones
        val lists = backend.table("work_lists")
        // Work list 2 is open and 5 is passed; their rows serve as templates.
        val (open, passed) = listOf(2, 5).map { id -> backend.rows("work_lists").first { it["id"].asInt == id } }
        (1..30).forEach { i -> lists.add((if (i > 25) open else passed).deepCopy().apply { addProperty("id", 100 + i) }) }
        val list = WorkFlow.openServiceItem(1).findViewById<RecyclerView>(R.id.rvManifest)
        // 80 scrolls of 100 px each, 8000 px, reach the end of the list and reuse earlier rows.
        repeat(80) { list.scrollBy(0, 100) }
        // Position 31 is the last of the 32 lists.
        waitUntil { list.getChildAdapterPosition(list.getChildAt(list.childCount - 1)) == 31 }
        val shown = rows(list) { text(it, R.id.tvState) + if (it.findViewById<View>(R.id.llAll).visibility == View.VISIBLE) " 报告总数" else "" }
        // Every 待提交 row must show its total and every other row exactly 已通过 with none, so a reused
        // row must hide the total it showed before.
        assertEquals(shown.map { if (it.startsWith("待提交")) "待提交 报告总数" else "已通过" }, shown)
    }

    @Test
    fun workListShowsCountersAndReportsByStatusAndOpensAReport() {
        val open = WorkFlow.openWorkList(1)
        waitUntil { reports(open).size == 1 }
        // Counters with their labels: 2 reports to create, 1 created, 3 in total.
        assertEquals("2 待建报告 1 已建报告 3 报告总数", counters(open))
        assertEquals(listOf("新药介绍 医院 杭州市第一人民医院 科室 心内科 拜访时间 2024-03-06 17:00"), reports(open))
        assertEquals(View.VISIBLE, open.findViewById<View>(R.id.llBottomClick).visibility)
        assertTrue(open.findViewById<View>(R.id.btnCreateReport).isEnabled)
        open.findViewById<View>(R.id.btnCreateReport).performClick()
        assertEquals("1", nextStarted(CreateReportActivity::class.java).getStringExtra("workListId"))
        open.findViewById<RecyclerView>(R.id.rvChecklist).getChildAt(0).performClick()
        val look = nextStarted(LookReportActivity::class.java)
        // The report row passes the report id, its work list id and status "0", all as strings.
        assertEquals(listOf("1", "1", "0"), listOf("work_report_list_id", "work_report_list_work_list_id", "workReportList_status").map { look.getStringExtra(it) })

        val review = WorkFlow.openWorkList(3)
        waitUntil { reports(review).size == 2 }
        assertEquals("1 待审核 1 已通过 2 报告总数", counters(review))
        assertTrue(shown(review, R.id.tvTodoCreate, R.id.tvDoneCreate, R.id.tvReportAll))
        // A list under review hides its bottom bar.
        assertEquals(View.GONE, review.findViewById<View>(R.id.llBottomClick).visibility)

        val rejected = WorkFlow.openWorkList(4)
        waitUntil { reports(rejected).size == 2 }
        assertEquals("1 已驳回 1 已通过 2 报告总数", counters(rejected))
        // A rejected list cannot create reports.
        assertFalse(rejected.findViewById<View>(R.id.btnCreateReport).isEnabled)
        // a rejected report is still there: submitting is not offered
        rejected.findViewById<View>(R.id.btnSubmitReport).performClick()
        assertEquals(3, backend.rows("work_reports").first { it["id"].asInt == 7 }["status"].asInt)

        val passed = WorkFlow.openWorkList(5)
        waitUntil { reports(passed).size == 1 }
        assertEquals("1 已通过 1 报告总数", texts(passed.window.decorView, R.id.tvTodoCreate, R.id.tvTag1, R.id.tvDoneCreate, R.id.tvTag2))
        // A passed list hides the total with INVISIBLE, keeping its space, while the other two
        // counters stay shown.
        assertEquals(View.INVISIBLE, passed.findViewById<View>(R.id.clReportTotal).visibility)
        assertTrue(shown(passed, R.id.tvTodoCreate, R.id.tvDoneCreate))
    }

    @Test
    fun submitSendsAWorkListWhosePlanIsMet() {
        val checklist = WorkFlow.openWorkList(2)
        waitUntil { reports(checklist).size == 2 }
        // Once the plan is met, create is off but submit still works.
        assertFalse(checklist.findViewById<View>(R.id.btnCreateReport).isEnabled)
        checklist.findViewById<View>(R.id.btnSubmitReport).performClick()
        TestSupport.waitForToast("提交成功！")
        assertTrue(checklist.isFinishing)
        assertEquals(3, backend.rows("work_lists").first { it["id"].asInt == 2 }["status"].asInt)
        // Submitting also sets both of the list's reports to status 1.
        assertEquals(listOf(1, 1), backend.rows("work_reports").filter { it["work_list_id"].asInt == 2 }.map { it["status"].asInt })
    }
}
