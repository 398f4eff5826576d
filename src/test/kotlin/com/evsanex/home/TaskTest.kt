/*
 * Robolectric tests of the task screens: the academic-promotion list with its running and
 * submitted tabs, a task's progress screen, its data list and the video page. The top-level start
 * helper builds each activity through Robolectric and records its controller in started, and
 * tearDown hands that list to closeStarted so no screen outlives its test. progress builds the
 * progress screen's intent, loaded polls until the title is filled and the progress dialog is
 * gone, and banner flattens all status banners into one string so a whole banner row is checked by
 * a single assertion.
 */
package com.evsanex.home

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evsanex.base.mvp.ui.activity.WebViewActivity
import com.evsanex.home.mvp.ui.activity.AcademicPromoteActivity
import com.evsanex.home.mvp.ui.activity.CheckDataActivity
import com.evsanex.home.mvp.ui.activity.PromoteStatusActivity
import com.evsanex.home.mvp.ui.activity.VideoActivity
import com.evsanex.home.mvp.ui.adapter.AcademicPromoteFragmentAdapter
import com.evsanex.home.mvp.ui.fragment.AcademicPromoteFragment
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.TestSupport.nextStarted
import com.evsanex.yd.TestSupport.waitUntil
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The screens the running test started: closed after it, or they would go on hearing EventBus in later tests. */
private val started = ArrayList<ActivityController<*>>()

/** Starts the activity the intent names. */
fun <T : Activity> start(intent: Intent): ActivityController<T> =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().also { started.add(it) }

/**
 * Destroys only the controllers whose activity is not yet destroyed, because a test such as
 * videoPagePlaysGoesFullscreenAndReleases destroys its own screen. It then clears the list, so the
 * next test starts with none recorded.
 */
fun closeStarted() {
    started.filter { !it.get().isDestroyed }.forEach { it.destroy() }
    started.clear()
}

/** The progress screen of a task, opened from the running (0) or submitted (1) tab. */
fun progress(type: Int, taskId: Int): ActivityController<PromoteStatusActivity> =
    start(Intent(app, PromoteStatusActivity::class.java).putExtra("type", type).putExtra("task_id", taskId))

/** Waits until the task is shown and no request is running. */
fun loaded(screen: PromoteStatusActivity) = waitUntil { text(screen.window.decorView, R.id.tvTitle).isNotEmpty() && !screen.progressDialog.isShowing() }

/** The texts of the status banners, banner after banner. */
fun banner(screen: PromoteStatusActivity) = screen.findViewById<ViewGroup>(R.id.llStatus).let { status ->
    (0 until status.childCount).joinToString("|") { i -> (status.getChildAt(i) as ViewGroup).let { b -> (0 until b.childCount).joinToString(" ") { text(b.getChildAt(it)) } } }
}

/**
 * Each test runs against the backend from TestSupport.freshStart, with a user signed in before any
 * screen starts.
 */
@RunWith(RobolectricTestRunner::class)
class TaskTest {

    /** Stands at the client module's doctor-selection route, which is not in this build. */
    @Route(path = "/module_client/SelectorDoctorActivity")
    class ClientRoute : Activity()

    /**
     * Kept from freshStart so a test can read stored rows after an action, as after a submit, and
     * build file URLs such as the video thumbnail's.
     */
    private lateinit var backend: backend.Backend

    /**
     * freshStart comes first and returns the backend this test reads; signIn then gives every test
     * a signed-in user.
     */
    @Before
    fun setUp() {
        backend = TestSupport.freshStart()
        TestSupport.signIn()
    }

    @After
    fun tearDown() = closeStarted()

    @Test
    fun academicPromotionListsRunningAndSubmittedTasks() {
        // taskType 1 with title 学术会议 opens the academic-meeting list, and the header shows the
        // passed taskTitle unchanged.
        val controller = start<AcademicPromoteActivity>(Intent(app, AcademicPromoteActivity::class.java).putExtra("taskType", 1).putExtra("taskTitle", "学术会议"))
        val screen = controller.get()
        assertEquals("学术会议", text(screen.window.decorView, R.id.tvTitle))
        val pages = screen.findViewById<ViewPager>(R.id.vpContainer).adapter as AcademicPromoteFragmentAdapter
        // The fragment behind each tab, 0 for running and 1 for submitted, read through the pager
        // adapter's fragments list.
        fun list(tab: Int) = pages.fragments[tab].requireView().findViewById<RecyclerView>(R.id.xrvContent)
        // A row becomes only the texts of its visible fields, so running rows carry the doctor
        // count but no status and submitted rows the status but no count, as the expected lists
        // show.
        fun tasks(list: RecyclerView) = rows(list) { row ->
            listOf(R.id.tvTitle, R.id.tvTaskCycle, R.id.tvPushNum, R.id.tvStatus).filter { row.findViewById<View>(it).visibility == View.VISIBLE }
                .joinToString(" ") { text(row, it) }
        }
        // Rows arrive after an asynchronous load, so the test polls until the running tab holds
        // both seeded tasks.
        waitUntil { list(0).childCount == 2 }
        assertEquals(listOf("高血压规范化治疗专题会 任务周期：2024.03.11 - 2024.04.10 已推广医生 0 人",
            "心血管新药学术会议推广 任务周期：2024.03.01 - 2024.04.30 已推广医生 3 人"), tasks(list(0)))

        // Tapping rbSubmit switches to the submitted tab, whose list loads on its own.
        screen.findViewById<View>(R.id.rbSubmit).performClick()
        waitUntil { list(1).childCount == 3 }
        val submitted = tasks(list(1))
        assertEquals(listOf("血脂管理病例分享会 任务周期：2023.12.02 - 2024.01.01 已通过", "心衰管理学术沙龙 任务周期：2024.01.11 - 2024.02.10 已驳回",
            "抗凝治疗进展研讨会 任务周期：2024.01.21 - 2024.02.20 审核中"), submitted)
        // Row 1 is 心衰管理学术沙龙. Opening it must pass type 1 for the submitted tab and its task id 4,
        // the same task submittedTaskShowsItsBannerOnceHoweverOftenItResumes opens directly.
        list(1).getChildAt(1).performClick()
        val opened = nextStarted(PromoteStatusActivity::class.java)
        assertEquals(1 to 4, opened.getIntExtra("type", -1) to opened.getIntExtra("task_id", -1))

        // turned, the screen's tab shows the same tasks
        val turned = controller.recreate().get().supportFragmentManager.fragments.filterIsInstance<AcademicPromoteFragment>()[1]
        // Index 1 among the recreated AcademicPromoteFragments is the submitted tab. Its list must
        // load again to the same three rows in the same order.
        val restored = turned.requireView().findViewById<RecyclerView>(R.id.xrvContent)
        waitUntil { restored.childCount == 3 }
        assertEquals(submitted, tasks(restored))
    }

    @Test
    fun runningTaskShowsItsDoctorsAndIsSubmitted() {
        // type 0 with task 1 is the running 心血管新药学术会议推广 task, which has 2 finished and 1
        // unfinished doctor.
        val screen = progress(0, 1).get()
        loaded(screen)
        val page = screen.window.decorView
        assertEquals(listOf("心血管新药学术会议推广", "向心内科医生介绍新药的临床研究进展", "每位推广医生完成资料阅读", "2人", "1人"),
            listOf(R.id.tvTitle, R.id.tvPurposeContent, R.id.tvRequireContent, R.id.tvFinishCount, R.id.tvUnfinishCount).map { text(page, it) })
        val finished = screen.findViewById<RecyclerView>(R.id.xrvFinish)
        val unfinished = screen.findViewById<RecyclerView>(R.id.xrvUnfinish)
        // The unfinished list shows first. Tapping tvFinish swaps the two lists, and each
        // adapter's itemCount matches its counter: 1 unfinished, 2 finished.
        assertEquals(View.VISIBLE to View.GONE, unfinished.visibility to finished.visibility)
        assertEquals(1, unfinished.adapter!!.itemCount)
        screen.findViewById<View>(R.id.tvFinish).performClick()
        assertEquals(View.GONE to View.VISIBLE, unfinished.visibility to finished.visibility)
        assertEquals(2, finished.adapter!!.itemCount)
        // A running task shows the bottom action bar and no status banner; the submitted-task test
        // asserts the reverse.
        assertEquals(View.VISIBLE to View.GONE, screen.findViewById<View>(R.id.clBottom).visibility to screen.findViewById<View>(R.id.llStatus).visibility)

        // "选择医生": the client module's doctor selection for this task
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = ClientRoute::class.java.name; packageName = app.packageName })
        // ARouter is initialised only after ClientRoute is registered with the shadow package
        // manager, so the tvSelectDoctor tap can start an activity the package manager knows.
        ARouter.init(app)
        screen.findViewById<View>(R.id.tvSelectDoctor).performClick()
        // ARouter's launch is read straight from the application shadow's queue of started
        // activities.
        val route = shadowOf(app).nextStartedActivity
        // The started class is identified by its @Route path, the path ClientRoute declares.
        assertEquals("/module_client/SelectorDoctorActivity", Class.forName(route.component!!.className).getAnnotation(Route::class.java)!!.path)
        // The task id travels as the string "1" under taskId, although the screen itself received
        // it as the int extra task_id.
        assertEquals("1", route.getStringExtra("taskId"))

        screen.findViewById<View>(R.id.tvCheckData).performClick()
        assertEquals(1, nextStarted(CheckDataActivity::class.java).getIntExtra("task_id", 0))

        // "提交任务" asks first, then submits and reloads
        screen.findViewById<View>(R.id.btnSubmitTask).performClick()
        // The confirmation is the latest dialog Robolectric saw; nothing is submitted until its
        // positive button is pressed.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("提交任务后将会交由审核，无法\n继续推广，是否确认？", ask.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitForToast("提交成功!")
        // After the reload the banner row holds a single text, 任务审核中, and the stored task_status
        // of task 1 becomes 3.
        waitUntil { banner(screen) == "任务审核中" }
        assertEquals(3, backend.rows("promoter_tasks").first { it["id"].asInt == 1 }["task_status"].asInt)
    }

    @Test
    fun submittedTaskShowsItsBannerOnceHoweverOftenItResumes() {
        // type 1 with task 4 is the rejected submitted task, whose banner carries the rejection
        // reason.
        val controller = progress(1, 4)
        val screen = controller.get()
        loaded(screen)
        assertEquals(View.GONE to View.VISIBLE, screen.findViewById<View>(R.id.clBottom).visibility to screen.findViewById<View>(R.id.llStatus).visibility)
        assertEquals("任务已驳回 驳回原因:推广医生数量未达要求", banner(screen))
        // Two pause-resume cycles, each waited out by loaded. The banner string must stay
        // identical, so a reload on resume must not add another banner view.
        repeat(2) {
            controller.pause().resume()
            loaded(screen)
        }
        assertEquals("任务已驳回 驳回原因:推广医生数量未达要求", banner(screen))
    }

    @Test
    fun taskDataOpensArticlesAndVideos() {
        // The data list of task 1 has three items, and only the video item shows ivVideo.
        val screen = start<CheckDataActivity>(Intent(app, CheckDataActivity::class.java).putExtra("task_id", 1)).get()
        val list = screen.findViewById<RecyclerView>(R.id.xrvData)
        waitUntil { list.childCount == 3 && !screen.progressDialog.isShowing() }
        assertEquals(listOf("新药三期临床研究解读 文章", "专家讲解：血脂管理新共识 视频 ▶", "常见不良反应及处理 文章"),
            rows(list) { text(it, R.id.tvTitle) + " " + text(it, R.id.tvType) + if (it.findViewById<View>(R.id.ivVideo).visibility == View.VISIBLE) " ▶" else "" })

        list.getChildAt(0).performClick()
        // An article row opens WebViewActivity with its page address as the url extra.
        assertEquals("https://saas.vendor.example/articles/301.html", nextStarted(WebViewActivity::class.java).getStringExtra("url"))
        list.getChildAt(1).performClick()
        // A video row opens VideoActivity with four extras: the video file, a thumbnail built by
        // backend.fileUrl, the article page and the title.
        val video = nextStarted(VideoActivity::class.java)
        assertEquals(listOf("https://saas.vendor.example/videos/302.mp4", backend.fileUrl("article_302.png"), "https://saas.vendor.example/articles/302.html", "专家讲解：血脂管理新共识"),
            listOf("video_url", "thumbnail_url", "url", "video_name").map { video.getStringExtra(it) })
    }

    @Test
    fun videoPagePlaysGoesFullscreenAndReleases() {
        // These are the same four extras the data list sends for its video row, so the page starts
        // as it would from there.
        val intent = Intent(app, VideoActivity::class.java).putExtra("video_url", "https://saas.vendor.example/videos/302.mp4")
            .putExtra("thumbnail_url", backend.fileUrl("article_302.png")).putExtra("url", "https://saas.vendor.example/articles/302.html")
            .putExtra("video_name", "专家讲解：血脂管理新共识")
        val controller = start<VideoActivity>(intent)
        val screen = controller.get()
        val player = screen.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
        // Playback starts without a tap; the test polls until the player reports
        // CURRENT_STATE_PLAYING.
        waitUntil { player.currentState == GSYVideoPlayer.CURRENT_STATE_PLAYING }
        // GSYVideoPlayer keeps its URL in a private field, so the test reads it through
        // reflection.
        val url = GSYVideoPlayer::class.java.getDeclaredField("mUrl").apply { isAccessible = true }
        assertEquals("https://saas.vendor.example/videos/302.mp4", url.get(player))
        assertEquals("专家讲解：血脂管理新共识", player.titleTextView.text.toString())
        // The article page loads into videoWeb below the player.
        assertEquals("https://saas.vendor.example/articles/302.html", shadowOf(screen.findViewById<WebView>(R.id.videoWeb)).lastLoadedUrl)

        // The fullscreen button turns the activity to landscape and creates fullWindowPlayer.
        // Pausing and resuming the activity must then reach that fullscreen player, not only the
        // inline one.
        player.fullscreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
        val full = player.fullWindowPlayer
        controller.pause()
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PAUSE, full.currentState)
        controller.resume()
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, full.currentState)

        // back leaves fullscreen first, then the page
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { screen.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        // The first back press closes fullscreen: fullWindowPlayer is null again, the orientation
        // returns to portrait and the activity stays open.
        back()
        assertNull(player.fullWindowPlayer)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
        assertFalse(screen.isFinishing)
        // Only the second back press finishes the activity.
        back()
        assertTrue(screen.isFinishing)
        // Driving the lifecycle through destroy must return the player to CURRENT_STATE_NORMAL.
        // closeStarted later skips this controller because its activity is already destroyed.
        controller.pause().stop().destroy()
        assertEquals(GSYVideoPlayer.CURRENT_STATE_NORMAL, player.currentState)
    }
}
