/*
 * Tests for the report form's hospital row, which uses the search screen, and its location row,
 * which uses the map picker. Helpers flatten the view tree (`all`), find a row's value view
 * (`field`), and render list rows as strings (`hospitals`, `places`). `marked` wraps each coloured
 * span in brackets, so the highlighted search term can be asserted. Map tests set the
 * "amap.location" system property before the map screen starts, and tearDown clears it after each
 * test.
 */
package com.evsanex.home

import android.app.Activity
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanex.home.mvp.ui.activity.SearchHospitalActivity
import com.evsanex.home.mvp.ui.activity.SelectAddressByMapActivity
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.nextStarted
import com.evsanex.yd.TestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** A report form's hospital row (hospital search) and location row (map picker). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ReportPlaceTest {

    @Before
    fun setUp() {
        // Only the reset matters here; the returned backend is not kept.
        TestSupport.freshStart()
        ShadowToast.reset()
    }

    @After
    fun tearDown() {
        // The mapWithoutALocationFixSaysSo test depends on no fix being left over from an earlier
        // test.
        System.clearProperty("amap.location")
    }

    /**
     * Builds the activity the previous tap started, since Robolectric never launches it on its
     * own.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, nextStarted(cls)).setup().get()

    /**
     * Pre-order list of the view and all its descendants, in child order.
     */
    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    /** The value view (tvHint) of the form row labelled [label]. */
    private fun field(page: Activity, label: String): TextView {
        // Unlike formRow, this climbs from the label to the first ancestor that holds a tvHint.
        // findViewById also searches that ancestor's descendants.
        var row = all(page.window.decorView).first { it.id == R.id.tvLabel && text(it) == label }
        while (row.findViewById<View>(R.id.tvHint) == null) row = row.parent as View
        return row.findViewById(R.id.tvHint)
    }

    /** The text of [view] with each coloured span (the highlighted search term) in brackets. */
    private fun marked(view: TextView): String {
        // Throws ClassCastException when the text carries no spans as a Spanned.
        val text = view.text as Spanned
        val marked = StringBuilder(text)
        // Spans are inserted from the last to the first, so earlier offsets stay valid. Within a
        // span, "]" goes in before "[" so its end offset does not shift. For a span at 7..9 in
        // "杭州市第一人民医院", the result is "杭州市第一人民[医院]".
        text.getSpans(0, text.length, ForegroundColorSpan::class.java).sortedByDescending { text.getSpanStart(it) }
            .forEach { marked.insert(text.getSpanEnd(it), "]").insert(text.getSpanStart(it), "[") }
        return marked.toString()
    }

    private fun hospitals(list: RecyclerView) = all(list).filter { it.id == R.id.tvSearchName }.map { marked(it as TextView) }

    private fun search(page: SearchHospitalActivity, keyword: String) = page.findViewById<EditText>(R.id.searchHos).run {
        setText(keyword)
        onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Each place reads as "name description", with " ✓" added when the row's selection icon is
     * visible.
     */
    private fun places(list: RecyclerView) = rows(list) {
        text(it, R.id.tv_location_name) + " " + text(it, R.id.tv_location_name_dec) +
            if (it.findViewById<View>(R.id.iv_position_select).visibility == View.VISIBLE) " ✓" else ""
    }

    @Test
    fun hospitalRowSearchesPageByPageAndTheTappedHospitalFillsIt() {
        val form = WorkFlow.createReport(WorkFlow.openWorkList(1))
        field(form, "医院").performClick()
        val intent = nextStarted(SearchHospitalActivity::class.java)
        // List 1's hospital row starts the search with path "Hospital/search" and manualAddFlag
        // "1".
        assertEquals(listOf("Hospital/search", "1"), listOf(intent.getStringExtra("path"), intent.getStringExtra("manualAddFlag")))
        val page = Robolectric.buildActivity(SearchHospitalActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)

        // page 1 fills 10 rows and its footer asks for page 2; its 5 rows end loading
        search(page, "医院")
        // 10 rows from page 1, plus 5 from page 2, plus the footer gives 16 children; the footer
        // is at index 15.
        waitUntil { list.childCount == 16 && text(list.getChildAt(15)) == "没有更多数据了" }
        assertEquals(listOf("杭州市第一人民[医院]", "浙江大学医学院附属第二[医院]"), hospitals(list).take(2))
        assertEquals(listOf("江苏省中[医院]", "南京市儿童[医院]"), hospitals(list).takeLast(2))

        // a new search starts again from page 1
        search(page, "南京")
        // The earlier 15 results are replaced, not appended to.
        waitUntil { hospitals(list) == listOf("[南京]市第一医院", "[南京]鼓楼医院", "[南京]市儿童医院") }
        list.getChildAt(1).performClick()
        assertTrue(page.isFinishing)
        // The chosen hospital fills the row as plain text, without the highlight.
        assertEquals("南京鼓楼医院", text(field(form, "医院")))
    }

    @Test
    fun addItHeaderOffersTheTypedNameOnlyWhenManualAddIsAllowed() {
        val form = WorkFlow.createReport(WorkFlow.openWorkList(1))
        field(form, "医院").performClick()
        val page = open(SearchHospitalActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        search(page, "协和")
        // A search with no match shows only the header row.
        waitUntil { list.childCount == 1 }
        val header = list.getChildAt(0).findViewById<TextView>(R.id.tvSearchNull)
        assertEquals("未找到相关医院，点击添加 协和", text(header))
        header.performClick()
        assertTrue(page.isFinishing)
        assertEquals("协和", text(field(form, "医院")))

        // report 2's hospital item (manualAddFlag "0"): once the empty page is in, the list shows nothing
        val report = WorkFlow.openReport(WorkFlow.openWorkList(2), 0)
        field(report, "医院").performClick()
        val fixed = open(SearchHospitalActivity::class.java)
        assertEquals("0", fixed.intent.getStringExtra("manualAddFlag"))
        val rows = fixed.findViewById<RecyclerView>(R.id.mRecyclerView)
        search(fixed, "南京")
        // Waiting for the first results first means an empty list later must come from the new
        // search and not from the initial state.
        waitUntil { hospitals(rows).size == 3 }
        var answered = false
        rows.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { answered = true }
        })
        search(fixed, "协和")
        // The observer's flag shows that the adapter has reported the second search, and zero rows
        // then proves no header is offered.
        waitUntil { answered && rows.childCount == 0 }
    }

    /**
     * Sends down, move and up at x 100, 150 and 200 (y 100) to mapView, which reads as a drag.
     */
    private fun drag(page: Activity) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
        page.findViewById<View>(R.id.mapView).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f + 50 * i, 100f, 0))
    }

    @Test
    fun locationRowPicksAPlaceOnTheMap() {
        val form = WorkFlow.createReport(WorkFlow.openWorkList(1))
        // Set before the map screen starts, so its first fix is this place.
        System.setProperty("amap.location", "39.9089,116.4198,北京市,北京市,东城区,东城区东单北大街45号,东单")
        field(form, "定位").performClick()
        val page = open(SelectAddressByMapActivity::class.java)
        val nearby = page.findViewById<RecyclerView>(R.id.rvDefault)
        waitUntil { nearby.childCount > 1 }
        // The fix itself leads with the check mark, followed by places near it.
        assertEquals(listOf("东单 东城区东单北大街45号 ✓", "北京协和医院 北京市北京市帅府园1号", "北京医院 北京市北京市东单大华路1号",
            "首都医科大学附属北京同仁医院 北京市北京市东交民巷1号"), places(nearby).take(4))

        // the field tapped, then typed in: tips come once the text has stood still for 500 ms
        val tips = page.findViewById<RecyclerView>(R.id.rvSearch)
        page.findViewById<EditText>(R.id.searchLocation).apply { performClick() }.setText("瑞金")
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // After 300 ms the text has not stood still long enough, so no tips have appeared yet.
        assertEquals(0, tips.childCount)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        waitUntil { tips.childCount == 1 }
        assertEquals("上海[瑞金]医院 上海市上海市黄浦区瑞金二路197号", marked(tips.getChildAt(0).findViewById(R.id.tv_search_name)) + " " + text(tips.getChildAt(0), R.id.tv_search_name_dec))

        // the chosen tip leads the list, with the places near it
        tips.getChildAt(0).performClick()
        waitUntil { nearby.childCount == 2 }
        // The camera moves to the chosen tip's coordinates.
        assertEquals("31.21196,121.46795", page.map!!.cameraPosition.target.toString())
        assertEquals(listOf("上海瑞金医院 瑞金二路197号 ✓", "上海瑞金医院 上海市上海市瑞金二路197号"), places(nearby))

        // dragging the map searches around its new centre
        drag(page)
        // After the drag, the first place near the new centre is the one checked.
        waitUntil { places(nearby) == listOf("上海瑞金医院 上海市上海市瑞金二路197号 ✓") }

        // typed in once more: the tips show, and the place picked stays
        page.findViewById<EditText>(R.id.searchLocation).setText("协和")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        waitUntil { tips.isShown && tips.childCount == 1 && text(tips.getChildAt(0), R.id.tv_search_name) == "北京协和医院" }

        page.findViewById<View>(R.id.tvSave).performClick()
        assertTrue(page.isFinishing)
        assertEquals("瑞金二路197号", text(field(form, "定位")))
    }

    @Test
    fun locatingAgainAfterADragListsTheFixAndItsPlacesOnce() {
        System.setProperty("amap.location", "39.9089,116.4198,北京市,北京市,东城区,东城区东单北大街45号,东单")
        val page = Robolectric.buildActivity(SelectAddressByMapActivity::class.java).setup().get()
        val nearby = page.findViewById<RecyclerView>(R.id.rvDefault)
        waitUntil { nearby.childCount > 1 }
        // Records both the rows and the adapter's item count, so that duplicates beyond the
        // visible rows would also show.
        val located = places(nearby) to nearby.adapter!!.itemCount
        drag(page)
        // Waits until the drag has replaced the first row.
        waitUntil { places(nearby).firstOrNull().let { it != null && it != located.first[0] } }
        page.findViewById<View>(R.id.ivMyLocation).performClick()
        waitUntil { places(nearby).firstOrNull() == located.first[0] && nearby.childCount > 1 }
        // The same rows and the same count after locating again mean the fix and its places were
        // not added twice.
        assertEquals(located, places(nearby) to nearby.adapter!!.itemCount)
    }

    @Test
    fun mapWithoutALocationFixSaysSo() {
        field(WorkFlow.createReport(WorkFlow.openWorkList(1)), "定位").performClick()
        // tearDown has cleared the location property, so the map gets no fix.
        open(SelectAddressByMapActivity::class.java)
        TestSupport.waitForToast("定位失败，请重新定位")
    }
}
