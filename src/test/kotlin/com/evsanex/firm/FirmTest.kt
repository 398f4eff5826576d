/*
 * Robolectric tests that drive the firm list tab, the firm details screen and the video screen
 * against a backend that setUp resets and signs into before each test. Nothing runs on its own:
 * settle moves the main looper by hand, so network replies, Glide loads and adapter updates land
 * only while a condition is polled, and rows are read only after the adapter holds the expected
 * count. Some tests edit backend tables part-way through, such as renaming a company or an item or
 * removing a firm, and then refresh or open a screen to check that the new data is fetched.
 * Reflection reaches the swipe layout's listener and the player's url field, which have no public
 * getter.
 */
package com.evsanex.firm

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evsanex.base.mvp.ui.activity.WebViewActivity
import com.evsanex.firm.data.protocol.DrugData
import com.evsanex.firm.data.protocol.FirmData
import com.evsanex.firm.mvp.ui.activity.FirmDetailsActivity
import com.evsanex.firm.mvp.ui.activity.VideoActivity
import com.evsanex.firm.mvp.ui.fragment.FirmFragment
import com.evsanex.yd.TestSupport
import com.evsanex.yd.adapter.MainAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Native graphics mode gives decoded bitmaps real pixel values, which ImageView.shows reads from
 * the centre pixel.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirmTest {

    /**
     * Handle from freshStart; tests change its drug_firms and drug_data tables so that a later
     * fetch must return different data.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // A fresh backend comes first and signIn with its default account second;
        // noFirmsShowsTheEmptyView signs in again with another account.
        backend = TestSupport.freshStart()
        TestSupport.signIn()
    }

    /** The 企业 tab of the main screen. */
    private fun openFirmTab(): FirmFragment = TestSupport.openTab(1)

    /** Runs the main looper, the clock moving on, until [done]. */
    private fun settle(done: () -> Boolean) = TestSupport.waitUntil {
        // Each poll advances the main looper's clock by 100 ms and runs what is due before
        // checking done, so delayed posts and image callbacks get their turn; waitUntil decides
        // how often to retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done()
    }

    /**
     * The view type is inferred at the call site, so a wrong type fails with a ClassCastException
     * where the result is used.
     */
    private fun <T : View> View.find(id: Int): T = findViewById(id)
    private fun View.text(id: Int) = find<TextView>(id).text.toString()
    /**
     * The cast gives access to data, the items alone; itemCount also counts extra rows such as the
     * load-more footer.
     */
    private fun RecyclerView.quick() = adapter as BaseQuickAdapter<*, *>
    /**
     * Throws on the !! if the row is not laid out, so callers scroll and settle first.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /** True once Glide has put the picture of [color] into the image view. */
    private fun ImageView.shows(color: Int) =
        (drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == color } == true

    /** A pull down on the swipe layout, as a finger does it. The spinner then settles in a view
     *  animation, which ends (calling the layout's listener) on drawn frames: none are drawn here. */
    private fun pullDown(view: SwipeRefreshLayout) {
        // All events share one timestamp as both down time and event time.
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, y: Int) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y.toFloat(), 0))
        // y = 0 sends ACTION_DOWN and 40, 80 … 600 send ACTION_MOVE, which is 16 events, all at x
        // = 100.
        for (y in 0..600 step 40) ev(if (y == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, y)
        // The release comes 600 px below the start, far enough that the layout is refreshing when
        // the next line checks.
        ev(MotionEvent.ACTION_UP, 600)
        assertTrue(view.isRefreshing)
        // The private mListener is read and called directly because the listener would only be
        // called after the spinner animation ends.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun firmListPagesRefreshesAndEnds() {
        val fragment = openFirmTab()
        val list = fragment.requireView().find<RecyclerView>(R.id.mRecyclerView)
        // The first page holds 20 firms.
        settle { list.quick().data.size == 20 }
        val first = list.row(0)
        assertEquals("华东康泰制药有限公司", first.text(R.id.tvFirmName))
        assertEquals("23项资料", first.text(R.id.tvFirmData))
        assertEquals("化学原料药及制剂的生产、销售", first.text(R.id.tvFirmInfo))
        // The cover arrives asynchronously through Glide, so the check polls until this row's
        // image has the expected centre colour.
        settle { first.find<ImageView>(R.id.imgFirmCover).shows(0xFF3F6FD8.toInt()) }

        // Scrolling to the last adapter position, the footer, asks for page two; a total of 25
        // means that page held 5.
        list.scrollToPosition(list.quick().itemCount - 1)
        settle { list.quick().data.size == 25 }
        list.scrollToPosition(list.quick().itemCount - 1)
        // A third request finds nothing, and the footer at position 25, after data rows 0 to 24,
        // shows the end-of-list text.
        settle { (list.findViewHolderForAdapterPosition(25)?.itemView as? TextView)?.text == "没有更多数据了" }

        // Renaming the first firm in the backend means only a real refetch can show the new name.
        backend.table("drug_firms")[0].asJsonObject["company"].asJsonObject["companyInfo"].asJsonObject
            .addProperty("qichacha_name", "华东康泰药业")
        // SwipeRefreshLayout takes the drag only when its child cannot scroll further up, so the
        // list must first be back at the top.
        list.scrollToPosition(0)
        settle { list.findViewHolderForAdapterPosition(0) != null }
        val refresh = fragment.requireView().find<SwipeRefreshLayout>(R.id.refresh)
        pullDown(refresh)
        // The refresh replaces the list with page one alone, so the count drops from 25 to 20.
        settle { !refresh.isRefreshing && list.quick().data.size == 20 }
        assertEquals("华东康泰药业", (list.quick().data[0] as FirmData).company.companyInfo.qichacha_name)
    }

    @Test
    fun noFirmsShowsTheEmptyView() {
        // This second account has no firms in the backend.
        TestSupport.signIn("13800000002", "pass456")
        val fragment = openFirmTab()
        // An empty result takes the list view out of the fragment's layout, so the wait is for its
        // id to stop resolving.
        settle { fragment.requireView().findViewById<View>(R.id.mRecyclerView) == null }
        val shown = ArrayList<View>()
        fragment.requireView().findViewsWithText(shown, "暂无数据", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
    }

    /** Opens the firm tab and taps row [position] (of the first page): the firm's details. */
    private fun openDetails(position: Int, meanwhile: () -> Unit = {}): FirmDetailsActivity {
        val list = openFirmTab().requireView().find<RecyclerView>(R.id.mRecyclerView)
        settle { list.quick().data.size == 20 }
        meanwhile()
        list.row(position).performClick()
        // The screen is built from the intent that the tap started, so the test checks the extras
        // the list passes.
        val intent = TestSupport.nextStarted(FirmDetailsActivity::class.java)
        return Robolectric.buildActivity(FirmDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun firmDetailsShowTheFirmAndPageItsItems() {
        val details = openDetails(0)
        val list = details.findViewById<RecyclerView>(R.id.mRecyclerView)
        val refresh = details.findViewById<SmartRefreshLayout>(R.id.refresh)
        // Waits for the count and for the refresh layout to be idle again, because the next
        // autoRefresh or autoLoadMore returns a Boolean that the test asserts.
        fun loaded(size: Int) = settle { list.quick().data.size == size && refresh.state == RefreshState.None }
        // Checked before any settle, so the title is in place as soon as setup returns.
        assertEquals("华东康泰制药有限公司", details.findViewById<TextView>(R.id.tvTitle).text)
        loaded(20)
        // Position 0 is the firm header and position 1 the count row, so data item i sits at
        // position i + 2.
        val header = list.row(0)
        assertEquals("华东康泰制药有限公司", header.text(R.id.tvFirmName))
        assertEquals("化学原料药及制剂的生产、销售", header.text(R.id.tvFirmData))
        settle { header.find<ImageView>(R.id.imgFirmCover).shows(0xFF3F6FD8.toInt()) }
        assertEquals("23项", list.row(1).text(R.id.tvDataCount))
        val item = list.row(2)
        assertEquals("华东资料1", item.text(R.id.tvArticleTitle))
        assertEquals("文章", item.text(R.id.tvFirmStats))
        settle { item.find<ImageView>(R.id.imgFirmCover).shows(0xFFF0913A.toInt()) }

        backend.table("drug_data")[0].asJsonObject.addProperty("name", "华东新资料")
        assertTrue(refresh.autoRefresh())
        // data[0] is the item shown at row 2.
        settle { (list.quick().data[0] as DrugData).name == "华东新资料" }
        loaded(20)
        // Page two adds 3 items, 20 + 3 = 23.
        assertTrue(refresh.autoLoadMore())
        loaded(23)
        // Page three is empty, so the count stays at 23 and the layout marks the end.
        assertTrue(refresh.autoLoadMore())
        loaded(23)
        assertFalse(refresh.autoLoadMore()) // the empty page was the last
    }

    @Test
    fun aFirmGoneFromTheServerShowsItsMessage() {
        // The tap still carries the removed firm, but the details fetch finds nothing and a toast
        // shows the error.
        openDetails(0) { backend.table("drug_firms").remove(0) }
        TestSupport.waitForToast("药企不存在")
    }

    @Test
    fun aVideoItemOpensTheVideoPageAnyOtherTheWebPage() {
        // The firm at position 1 has 4 items, at adapter positions 2 to 5.
        val list = openDetails(1).findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { list.quick().data.size == 4 }
        // Row 4 is data item 2, which opens WebViewActivity with the item's page url.
        list.row(4).performClick()
        assertEquals("https://saas.vendor.example/drug/data/26.html",
            TestSupport.nextStarted(WebViewActivity::class.java).getStringExtra("url"))
        // Row 2 is data item 0, which opens VideoActivity with the video url, name, thumbnail and
        // page url as extras.
        list.row(2).performClick()
        val video = TestSupport.nextStarted(VideoActivity::class.java)
        assertEquals("https://saas.vendor.example/video/24.mp4", video.getStringExtra("video_url"))
        assertEquals("华北产品视频1", video.getStringExtra("video_name"))
        assertEquals(backend.fileUrl("firm-thumb.png"), video.getStringExtra("thumbnail_url"))
        assertEquals("https://saas.vendor.example/drug/data/24.html", video.getStringExtra("url"))
    }

    @Test
    fun videoPagePlaysPausesGoesFullscreenAndReleases() {
        val list = openDetails(1).findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { list.quick().data.size == 4 }
        list.row(2).performClick()
        val controller = Robolectric.buildActivity(VideoActivity::class.java, TestSupport.nextStarted(VideoActivity::class.java)).setup()
        val video = controller.get()
        val player = video.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
        // mUrl is private in GSYVideoPlayer, so it is read by reflection.
        val url = GSYVideoPlayer::class.java.getDeclaredField("mUrl").apply { isAccessible = true }
        assertEquals("https://saas.vendor.example/video/24.mp4", url.get(player))
        assertEquals("华北产品视频1", player.titleTextView.text)
        // Child 0 of the player is the thumbnail view, and its colour check uses the same value as
        // the item cover on the details list.
        settle { (player.getChildAt(0) as ImageView).shows(0xFFF0913A.toInt()) }
        // Playback starts from setup alone, with no tap.
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)
        assertEquals("https://saas.vendor.example/drug/data/24.html", shadowOf(video.findViewById<WebView>(R.id.videoWeb)).lastLoadedUrl)

        // Pausing and resuming the activity pauses and resumes the player.
        controller.pause()
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PAUSE, player.currentState)
        controller.resume()
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)

        player.fullscreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.requestedOrientation)
        assertNotNull(player.fullWindowPlayer)
        // The first back press only leaves full screen and restores portrait; the second one
        // finishes the activity.
        video.onBackPressed()
        assertNull(player.fullWindowPlayer)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.requestedOrientation)
        assertFalse(video.isFinishing)
        video.onBackPressed()
        assertTrue(video.isFinishing)
        // Going through pause, stop and destroy releases the player, which returns it to the
        // normal state.
        controller.pause().stop().destroy()
        assertEquals(GSYVideoPlayer.CURRENT_STATE_NORMAL, player.currentState)
    }
}
