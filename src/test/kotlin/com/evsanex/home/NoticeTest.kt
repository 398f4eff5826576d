/*
 * Tests the notice screen: work-list messages come in pages of 20, unread ones show a dot, tapping
 * more marks the message read in the backend and opens its work list, and coming back reloads page
 * one. After that it switches to the system tab and then reads the home tab's unread count. The
 * steps share one activity and backend, so each one depends on the state the previous step left.
 */
package com.evsanex.home

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.evsanex.home.mvp.ui.activity.ChecklistActivity
import com.evsanex.home.mvp.ui.activity.NoticeActivity
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.TestSupport.nextStarted
import com.evsanex.yd.TestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoticeTest {

    @After
    fun tearDown() = closeStarted()

    @Test
    fun workListMessagesPageMarkReadAndReloadOnReturn() {
        // The backend is kept so the test can read read_flag from the messages table.
        val backend = TestSupport.freshStart()
        TestSupport.signIn()
        val controller = start<NoticeActivity>(Intent(app, NoticeActivity::class.java))
        val notice = controller.get()
        val tabDot = notice.findViewById<View>(R.id.ivManifestMsgDot)
        fun list() = notice.findViewById<RecyclerView>(R.id.rvNotice)
        // Each row becomes its title plus " •" when its unread dot is visible.
        fun messages() = rows(list()) { text(it, R.id.tvTitle) + (if (it.findViewById<View>(R.id.ivDot).visibility == View.VISIBLE) " •" else "") }

        // the work-list tab first, newest first, 20 a page; the unread ones carry a dot, and so does the tab
        assertTrue(notice.findViewById<RadioButton>(R.id.rbManifest).isChecked)
        // Waits for a laid-out child as well as the item count, because reading rows needs views.
        waitUntil { list().adapter?.itemCount == 20 && list().childCount > 0 }
        assertEquals("药店调研清单（第 23 期）：清单已驳回", text(list().getChildAt(0), R.id.tvContent))
        assertEquals(listOf("清单已驳回 •", "清单审核通过", "新的工作清单 •"), messages().take(3))
        assertEquals(View.VISIBLE, tabDot.visibility)
        // Reaching row 19 loads page two, 20 + 3 = 23.
        list().scrollToPosition(19)
        waitUntil { list().adapter?.itemCount == 23 }

        // "more" marks the message read and opens its work list
        list().scrollToPosition(0)
        // Waits until the newest message is laid out again at the top before tapping it.
        waitUntil { list().getChildAt(0)?.let { text(it, R.id.tvContent) } == "药店调研清单（第 23 期）：清单已驳回" }
        list().getChildAt(0).findViewById<View>(R.id.tvMore).performClick()
        assertEquals("3", nextStarted(ChecklistActivity::class.java).getStringExtra("work_list_id"))
        // Marking read happens through the backend, so the test polls the row with id 23 until
        // read_flag becomes 1.
        waitUntil { backend.rows("messages").first { it["id"].asInt == 23 }["read_flag"].asInt == 1 }

        // back from the work list: page 1 again, once
        controller.pause().stop().restart().start().resume()
        // Waiting for the count to leave 23 shows a reload happened, and the 20 that follows is
        // page one alone, not an added page.
        waitUntil { list().adapter?.itemCount != 23 }
        assertEquals(20, list().adapter?.itemCount)
        waitUntil { messages().firstOrNull() == "清单已驳回" }
        assertEquals(listOf("清单已驳回", "清单审核通过", "新的工作清单 •"), messages().take(3))
        // The tab dot stays visible because other messages remain unread.
        assertEquals(View.VISIBLE, tabDot.visibility)

        // the system tab lists the system messages; the work-list dot stays
        notice.findViewById<RadioButton>(R.id.rbSystem).performClick()
        waitUntil { list().adapter?.itemCount == 2 && list().childCount == 2 }
        assertEquals(listOf("新版本上线", "系统维护通知"), rows(list()) { text(it, R.id.tvTitle) })
        assertEquals(View.VISIBLE, tabDot.visibility)

        // the work bench counts what is left unread
        val page = openHomeTab().requireView()
        waitUntil { text(page, R.id.tvNotice).isNotEmpty() }
        // The home tab reports the unread count left after the one message was read.
        assertEquals("您有 1 条未读消息", text(page, R.id.tvNotice))
    }
}
