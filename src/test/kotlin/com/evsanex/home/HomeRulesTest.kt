package com.evsanex.home

import app.home.status.StatusTagMapper
import com.evsanex.yd.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the task screens rest on: task status tags and banners, a task that is not the user's. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    @After
    fun tearDown() = closeStarted()

    @Test
    fun eachTaskStatusHasItsOwnTag() {
        assertEquals(listOf("", "待执行", "执行中", "审核中", "已驳回", "已通过", ""), (0..6).map { StatusTagMapper.getStatusText(it) })
        val colours = (1..5).map { StatusTagMapper.getStatusColor(it) }
        val tags = (1..5).map { StatusTagMapper.getTagDrawable(it) }
        assertEquals(5, colours.toSet().size)
        assertEquals(5, tags.filter { it != 0 }.toSet().size)
        // an unknown status draws nothing
        assertEquals(0 to 0, StatusTagMapper.getStatusColor(6) to StatusTagMapper.getTagDrawable(6))
    }

    @Test
    fun progressBannerFollowsTheTaskStatus() {
        TestSupport.freshStart()
        TestSupport.signIn()
        // 4 (rejected, with its reason) is in TaskTest
        val banners = listOf(2, 3, 5).map { taskId -> progress(1, taskId).get().also { loaded(it) }.let { banner(it) } }
        assertEquals(listOf("", "任务审核中", "任务已通过"), banners)
    }

    @Test
    fun aTaskOfAnotherUserIsNotShown() {
        TestSupport.freshStart()
        TestSupport.signIn("13800000002", "pass456")
        val screen = progress(1, 1).get()
        TestSupport.waitForToast("任务不存在")
        assertEquals("", text(screen.window.decorView, R.id.tvTitle))
    }
}
