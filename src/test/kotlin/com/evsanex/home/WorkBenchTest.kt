/*
 * Robolectric tests of the work bench tab: the greeting, the agreement choice, the service items,
 * the task counts by type and the unread-message count, for two users and across a screen turn.
 * Badge is registered on the default EventBus before each test and unregistered after it,
 * collecting every StatusCode code posted, which is what the main screen's tab badge receives. The
 * top-level text and rows helpers, shared by this package's tests, flatten views into strings so
 * that whole lists are compared with one assertion. pullToRefresh triggers a reload by calling the
 * SwipeRefreshLayout's listener directly.
 */
package com.evsanex.home

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.activity.StatusCode
import backend.Backend
import com.evsanex.home.mvp.ui.activity.AcademicPromoteActivity
import com.evsanex.home.mvp.ui.activity.NoticeActivity
import com.evsanex.home.mvp.ui.activity.ServiceItemsActivity
import com.evsanex.home.mvp.ui.fragment.HomeFragment
import com.evsanex.home.widget.ProtocolDialogFragment
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.nextStarted
import com.evsanex.yd.TestSupport.waitUntil
import com.evsanex.yd.activity.MainActivity
import com.evsanex.yd.adapter.MainAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The work bench tab (工作台) of the main screen. */
fun openHomeTab(): HomeFragment = TestSupport.openTab(0)

/**
 * Looks the view up by id inside view and reads its text. Both overloads throw if the view found
 * is not a TextView.
 */
fun text(view: View, id: Int): String = text(view.findViewById(id))

fun text(view: View): String = (view as TextView).text.toString()

/** The rows of a list, each turned into a text by [row]. */
fun rows(list: RecyclerView, row: (View) -> String) = (0 until list.childCount).map { row(list.getChildAt(it)) }

/**
 * Unlike TaskTest, setUp does not sign in; each test signs in as its own user.
 */
@RunWith(RobolectricTestRunner::class)
class WorkBenchTest {

    /** What MainActivity's tab badge hears. */
    class Badge {
        /**
         * Every StatusCode code heard, in order. Tests assert the whole list, so an extra or
         * repeated post fails them.
         */
        val counts = ArrayList<Int>()

        @Subscribe
        fun onCount(status: StatusCode) {
            counts.add(status.code)
        }
    }

    private val badge = Badge()
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = TestSupport.freshStart()
        // Registered before any screen starts, so the first count the tab posts is caught.
        EventBus.getDefault().register(badge)
    }

    /**
     * The default EventBus outlives the test, so badge must be unregistered or it would collect
     * counts from later tests.
     */
    @After
    fun tearDown() = EventBus.getDefault().unregister(badge)

    /**
     * Each service row becomes its count, then its title, for example "3 拜访目标医院心内科".
     */
    private fun services(page: View) = rows(page.findViewById(R.id.rvServiceItem)) { text(it, R.id.tvCount) + " " + text(it, R.id.tvTitle) }

    private fun tasks(page: View) = rows(page.findViewById(R.id.rvAcademicPromote)) { text(it, R.id.tvPromoteTitle) + " " + text(it, R.id.tvAction) }

    /** Where a pull past the spinner's distance ends: the layout calls its listener (its spinner animation does not run here). */
    private fun pullToRefresh(layout: View) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun workBenchShowsAgreementsServicesTasksAndUnreadCount() {
        TestSupport.signIn()
        val fragment = openHomeTab()
        val page = fragment.requireView()
        // Waits for all three loads together: three task types, two service items and the notice
        // text.
        waitUntil { tasks(page).size == 3 && services(page).size == 2 && text(page, R.id.tvNotice).isNotEmpty() }
        assertEquals("您好，张三", text(page, R.id.tvName))
        assertEquals("2024年度心血管产品推广服务协议", text(page, R.id.tvProtocol))
        assertEquals(listOf("3 拜访目标医院心内科", "1 组织心血管学术会议"), services(page))
        assertEquals(listOf("学术会议 执行中 2 项", "科室会 执行中 1 项", "病例征集 执行中 0 项"), tasks(page))
        assertEquals("您有 2 条未读消息", text(page, R.id.tvNotice))
        // Exactly one post of 2, the same unread count shown in tvNotice.
        assertEquals(listOf(2), badge.counts)

        page.findViewById<RecyclerView>(R.id.rvServiceItem).getChildAt(1).performClick()
        val service = nextStarted(ServiceItemsActivity::class.java)
        // Row 1 of the first agreement sends agreement id "1" and service id "12", both as
        // strings.
        assertEquals("1" to "12", service.getStringExtra("aId") to service.getStringExtra("sId"))
        page.findViewById<RecyclerView>(R.id.rvAcademicPromote).getChildAt(1).performClick()
        val promote = nextStarted(AcademicPromoteActivity::class.java)
        // Task row 1 opens the 科室会 list as taskType 2, with that title.
        assertEquals(2 to "科室会", promote.getIntExtra("taskType", 0) to promote.getStringExtra("taskTitle"))
        page.findViewById<View>(R.id.tvNotice).performClick()
        nextStarted(NoticeActivity::class.java)

        // the agreement row offers the agreements (offline-signed and other providers' left out)
        page.findViewById<View>(R.id.rlProtocol).performClick()
        waitUntil { fragment.parentFragmentManager.findFragmentByTag("showProtocol")?.view != null }
        val sheet = fragment.parentFragmentManager.findFragmentByTag("showProtocol") as ProtocolDialogFragment
        val choices = sheet.requireView().findViewById<ListView>(R.id.lvProtocolItem)
        waitUntil { choices.childCount == 2 }
        // Of the two agreements listed, only the current first one is checked.
        assertEquals(listOf(true, false), (0..1).map { choices.getChildAt(it).findViewById<CheckBox>(R.id.cbItem).isChecked })
        // Checking the second agreement switches the header at once and reloads the service items
        // for agreement 2.
        choices.getChildAt(1).findViewById<CheckBox>(R.id.cbItem).performClick()
        assertEquals("2024年度抗感染产品学术服务协议", text(page, R.id.tvProtocol))
        waitUntil { services(page) == listOf("5 调研零售药店抗感染用药") }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the sheet closes 80 ms after the choice
        assertFalse(sheet.isAdded)
        page.findViewById<RecyclerView>(R.id.rvServiceItem).getChildAt(0).performClick()
        val chosen = nextStarted(ServiceItemsActivity::class.java)
        // The reloaded row now carries agreement 2 and service 21.
        assertEquals("2" to "21", chosen.getStringExtra("aId") to chosen.getStringExtra("sId"))

        // pulling down reloads: the first agreement again, the task counts as they are now
        backend.rows("promoter_tasks").first { it["id"].asInt == 2 }.addProperty("task_status", 3)
        // Task 2 now has status 3, so on reload 学术会议's running count drops from 2 to 1. The pull
        // also resets the chosen agreement to the first.
        pullToRefresh(page.findViewById(R.id.homeRefresh))
        waitUntil {
            tasks(page).first() == "学术会议 执行中 1 项" && text(page, R.id.tvProtocol) == "2024年度心血管产品推广服务协议" &&
                services(page) == listOf("3 拜访目标医院心内科", "1 组织心血管学术会议")
        }
    }

    @Test
    fun agreementSheetOpenWhileTheScreenTurnsCanBeClosed() {
        TestSupport.signIn()
        // MainActivity is built directly here, so the home fragment is reached through
        // MainAdapter's item 0 rather than openHomeTab.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = (main.get().findViewById<ViewPager>(R.id.content).adapter as MainAdapter).getItem(0)
        waitUntil { home.isResumed && text(home.requireView(), R.id.tvProtocol).isNotEmpty() }
        home.requireView().findViewById<View>(R.id.rlProtocol).performClick()
        waitUntil { main.get().supportFragmentManager.findFragmentByTag("showProtocol")?.view != null }
        // recreate rebuilds the activity. The sheet is then fetched by tag from the new fragment
        // manager and must still close from tvClose.
        main.recreate()
        val sheet = main.get().supportFragmentManager.findFragmentByTag("showProtocol") as ProtocolDialogFragment
        sheet.requireView().findViewById<View>(R.id.tvClose).performClick()
        waitUntil { !sheet.isAdded }
    }

    @Test
    fun anotherUserSeesOnlyWhatIsTheirs() {
        // This second user has no agreement, one unread message and one running 学术会议 task.
        TestSupport.signIn("13800000002", "pass456")
        val page = openHomeTab().requireView()
        waitUntil { tasks(page).size == 3 && text(page, R.id.tvNotice).isNotEmpty() }
        assertEquals("您好，李四", text(page, R.id.tvName))
        // no agreement: the empty view stands where the service items were
        waitUntil { page.findViewById<View>(R.id.rvServiceItem) == null }
        // The empty view is read by position: child 3 of the notice's parent, whose first child
        // holds 暂无数据.
        assertEquals("暂无数据", ((page.findViewById<View>(R.id.tvNotice).parent as ViewGroup).getChildAt(3) as ViewGroup).let { text(it.getChildAt(0)) })
        assertEquals("学术会议 执行中 1 项", tasks(page).first())
        assertEquals("您有 1 条未读消息", text(page, R.id.tvNotice))
        // The badge hears this user's count only, a single post of 1.
        assertEquals(listOf(1), badge.counts)
    }
}
