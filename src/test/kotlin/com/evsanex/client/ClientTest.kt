/*
 * Robolectric tests that drive the client screens end to end against the fake backend. They cover
 * the client tab's list with loading, pull-to-refresh and paging, the add-client form with its
 * hospital search and pickers, doctor search, details with delete, and picking doctors for a task.
 * setUp gives each test a fresh backend and a signed-in promoter, in that order. Helpers read rows
 * from the BaseQuickAdapter data, find views by id or text, and feed raw MotionEvents to views;
 * waitUntil polls because the results arrive asynchronously.
 */
package com.evsanex.client

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.client.model.IntHolder
import app.util2.Router
import backend.Backend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.contrarywind.view.WheelView
import com.evsanex.client.data.protocol.DoctorData
import com.evsanex.client.data.protocol.HosData
import com.evsanex.client.mvp.ui.activity.AddClientActivity
import com.evsanex.client.mvp.ui.activity.ClientDetailsActivity
import com.evsanex.client.mvp.ui.activity.SearchDoctorActivity
import com.evsanex.client.mvp.ui.activity.SearchHosActivity
import com.evsanex.client.mvp.ui.activity.SelectDoctorActivity
import com.evsanex.client.mvp.ui.fragment.ClientFragment
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.waitForToast
import com.evsanex.yd.TestSupport.waitUntil
import com.evsanex.yd.adapter.MainAdapter
import com.google.gson.JsonObject
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import org.greenrobot.eventbus.EventBus

@RunWith(RobolectricTestRunner::class)
class ClientTest {

    /**
     * Replaced in setUp for each test, so tests may add and remove rows freely.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = TestSupport.freshStart()
        TestSupport.signIn()
    }

    /** The 客户 tab of the main screen. */
    private fun openClientTab(): ClientFragment = TestSupport.openTab(2)

    private val ClientFragment.list get() = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)

    /**
     * Unchecked cast: the caller names the row type, and a wrong type fails only when an element
     * is read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> RecyclerView.data() = (adapter as BaseQuickAdapter<T, *>).data

    private fun RecyclerView.doctors() = data<DoctorData>().map { it.doctors.user_realname }

    /**
     * Throws when the position has no view holder, so callers scroll to it and wait first.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /** The list holds [rows] rows and shows them. */
    private fun RecyclerView.shows(rows: Int) = data<Any>().size == rows && (rows == 0 || findViewHolderForAdapterPosition(0) != null)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.text(id: Int) = window.decorView.text(id)

    /**
     * Depth-first search for the first TextView whose text equals the given text; null when there
     * is none.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Builds the activity from the Intent the previous step started, so a click that opens cls
     * must come first.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, TestSupport.nextStarted(cls)).setup().get()

    /** The coloured stretches of a text, as (start, end). */
    private fun highlights(view: TextView) = (view.text as Spanned).let { text ->
        text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { text.getSpanStart(it) to text.getSpanEnd(it) }
    }

    /** A doctor of the signed-in promoter, put into the backend directly. */
    private fun addDoctor(name: String, time: Long) {
        // Next free doctor id, with a mobile made from it: if the highest id were 2012, the new
        // doctor gets 2013, mobile 13700002013, and link id 4013.
        val id = backend.rows("doctors").maxOf { it["id"].asInt } + 1
        // Copies the first doctor row so every other field is filled; deepCopy leaves the seed row
        // unchanged.
        backend.table("doctors").add(backend.rows("doctors")[0].deepCopy().apply {
            addProperty("id", id); addProperty("user_realname", name); addProperty("mobile", "137%08d".format(id))
        })
        backend.table("promoter_doctors").add(JsonObject().apply {
            // The tests below rely on the list showing the newest create_time first.
            addProperty("id", id + 2000); addProperty("promoter_id", 1001); addProperty("doctor_id", id); addProperty("create_time", time)
        })
    }

    /** A finger drawn down the pull-to-refresh [view] from its top, and let go. */
    private fun pullDown(view: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        // All events share one timestamp and x 50; only y changes.
        fun send(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50f, y, 0))
        send(MotionEvent.ACTION_DOWN, 10f)
        // Twenty moves of 30 px each, so the layout sees a steady drag rather than a jump.
        for (y in 30..600 step 30) send(MotionEvent.ACTION_MOVE, y.toFloat())
        send(MotionEvent.ACTION_UP, 600f)
        assertTrue(view.isRefreshing)
        // Robolectric draws no frames, so the spinner's animation never ends: do what its end does
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Turns a picker wheel by [items] items, as a finger would. */
    private fun turn(wheel: WheelView, items: Int) {
        // The distance taken as one item's height: at scaledDensity 2 a step is 80 px, so two
        // items move the finger 160 px.
        val step = 2 * 20 * wheel.resources.displayMetrics.scaledDensity
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) = wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        send(MotionEvent.ACTION_DOWN, 300f)
        // Moving up, to a smaller y, turns the wheel towards later items.
        send(MotionEvent.ACTION_MOVE, 300f - items * step)
        send(MotionEvent.ACTION_UP, 300f - items * step)
    }

    /**
     * Every item text the wheel's adapter holds, not only the visible ones.
     */
    private fun WheelView.texts() = (0 until itemsCount).map { getContentText(adapter.getItem(it)) }

    @Test
    fun clientListLoadsRefreshesAndPages() {
        for (i in 1..15) addDoctor("医生%02d".format(i), 1600000000L + i) // 27 in all, older than the seeded ones
        val list = openClientTab().list
        // The first page holds 20 rows.
        waitUntil { list.shows(20) }
        // Row 0 is the newest seeded client: name, professional title and hospital.
        assertEquals(listOf("孙丽", "住院医师", "浙江省人民医院"), listOf(R.id.tvClientName, R.id.tvClientType, R.id.tvHospital).map { list.row(0).text(it) })
        // the label shows for check_status 1 and 2 only: 孙丽 2, 徐明 1, 吴芳 4
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE), (0..2).map { list.row(it).findViewById<View>(R.id.tvClientStatus).visibility })

        addDoctor("钱多多", 1800000000L)
        // The SwipeRefreshLayout is the list's grandparent in the tab's layout.
        pullDown(list.parent.parent as SwipeRefreshLayout)
        waitUntil { list.doctors().first() == "钱多多" }
        // The refresh replaces the paged data with a new first page, which now starts with the
        // newest client.
        assertEquals(20, list.data<DoctorData>().size)

        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // One scroll to the end loads the second page: 20 + 8 = 28 rows, with the oldest last.
        waitUntil { list.data<DoctorData>().size == 28 }
        assertEquals("医生01", list.doctors().last())
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // A further load adds no rows; the view at position 28, right after data rows 0 to 27,
        // shows the no-more text.
        waitUntil { (list.findViewHolderForAdapterPosition(28)?.itemView as? TextView)?.text == "没有更多数据了" }
        assertEquals(28, list.data<DoctorData>().size)
    }

    @Test
    fun aTapOpensTheRowShownAfterPagingAndAnAdd() {
        for (i in 1..15) addDoctor("医生%02d".format(i), 1600000000L + i) // 27 in all: a second page of 7
        val tab = openClientTab()
        val list = tab.list
        waitUntil { list.shows(20) }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil { list.data<DoctorData>().size == 27 }
        // Seeded clients fill positions 0 to 11 and the added ones follow newest first, 医生15 at 12
        // down to 医生01 at 26, so position 24 holds 医生03.
        list.scrollToPosition(24)
        waitUntil { list.findViewHolderForAdapterPosition(24) != null }
        list.row(24).performClick()
        var details = TestSupport.nextStarted(ClientDetailsActivity::class.java)
        val mobile = backend.rows("doctors").single { it["user_realname"].asString == "医生03" }["mobile"].asString
        // The extras must come from the row tapped after paging, not from the first page.
        assertEquals(listOf("医生03", mobile), listOf("user_realname", "mobile").map { details.getStringExtra(it) })

        tab.requireView().findViewById<View>(R.id.ivAdd).performClick()
        val add = open(AddClientActivity::class.java)
        add.findViewById<EditText>(R.id.etDoctorName).setText("钱多多")
        add.findViewById<EditText>(R.id.etDoctorPhone).setText("13911112222")
        add.findViewById<Button>(R.id.btnAddClient).performClick()
        waitForToast("添加成功")
        // The add reloads the list from its first page with the new client on top.
        waitUntil { list.doctors().firstOrNull() == "钱多多" && list.shows(20) }
        list.scrollToPosition(0)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.row(0).performClick()
        // Row 0 now opens the new client, so the tap reads the reloaded data.
        details = TestSupport.nextStarted(ClientDetailsActivity::class.java)
        assertEquals(listOf("钱多多", "13911112222"), listOf("user_realname", "mobile").map { details.getStringExtra(it) })
    }

    @Test
    fun aReloadAfterPagingStartsTheListAgain() {
        for (i in 1..15) addDoctor("医生%02d".format(i), 1600000000L + i)
        val tab = openClientTab()
        val list = tab.list
        waitUntil { list.shows(20) }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil { list.data<DoctorData>().size == 27 }
        // every client gone meanwhile, then the reload that follows a delete
        backend.table("promoter_doctors").removeAll { it.asJsonObject["promoter_id"].asInt == 1001 }
        // Posting this IntHolder on the default EventBus makes the tab reload; the test needs the
        // empty view, not the 27 paged rows.
        EventBus.getDefault().post(IntHolder(1011))
        waitUntil { tab.requireView().withText("暂无数据")?.isShown == true }
    }

    @Test
    fun anEmptyListShowsTheEmptyView() {
        // Signs in with the second account, which the test expects to have no clients.
        TestSupport.signIn("13800000002", "pass456")
        val root = openClientTab().requireView()
        waitUntil { root.withText("暂无数据")?.isShown == true }
        // Once the list is empty, the list view is no longer in the tab's view tree.
        assertNull(root.findViewById(R.id.mRecyclerView))
    }

    private fun openHospitalSearch(add: AddClientActivity): Pair<SearchHosActivity, RecyclerView> {
        add.findViewById<View>(R.id.tvDoctorHos).performClick()
        // The hospital field starts SearchHosActivity for a result, with request code 10000.
        val started = shadowOf(add).nextStartedActivityForResult
        assertEquals(10000, started.requestCode)
        val search = Robolectric.buildActivity(SearchHosActivity::class.java, started.intent).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The first, unfiltered load shows 15 hospitals.
        waitUntil { list.shows(15) }
        return search to list
    }

    private fun returnHospital(add: AddClientActivity, search: SearchHosActivity, row: Int) {
        search.findViewById<RecyclerView>(R.id.mRecyclerView).row(row).performClick()
        assertTrue(search.isFinishing)
        val result = shadowOf(search)
        // Hands the search screen's result code and Intent back to the add screen, as
        // onActivityResult would get them.
        shadowOf(add).receiveResult(search.intent, result.resultCode, result.resultIntent)
    }

    @Test
    fun searchHospitalFiltersAndReturnsTheChoice() {
        val add = Robolectric.buildActivity(AddClientActivity::class.java).setup().get()
        val (search, list) = openHospitalSearch(add)
        assertEquals("搜索医院", search.text(R.id.tvTitle))
        assertEquals(15, list.data<HosData>().size)

        search.findViewById<EditText>(R.id.searchHos).setText("南京")
        // Typing "南京" alone, with no search key, filters the list to the three hospitals that
        // contain it.
        waitUntil { list.shows(3) }
        assertEquals(listOf("南京市第一医院", "南京鼓楼医院", "南京市儿童医院"), (0..2).map { list.row(it).text(R.id.tvHosName) })
        val name = list.row(1).findViewById<TextView>(R.id.tvHosName)
        // The search term is coloured where it occurs: at the start of the name, characters 0 to
        // 2.
        assertEquals(listOf(0 to 2), highlights(name))

        returnHospital(add, search, 1)
        // The search screen answers with result code 10000, the same value as the request code,
        // and hospital id 13 for 南京鼓楼医院.
        assertEquals(10000, shadowOf(search).resultCode)
        assertEquals(13, shadowOf(search).resultIntent.getIntExtra("hospital_id", 0))
        assertEquals("南京鼓楼医院", add.text(R.id.tvDoctorHos))
    }

    @Test
    fun addClientShowsTheQrCodeAndTheNewDoctor() {
        val tab = openClientTab()
        // Waits for all 12 seeded clients before opening the add screen.
        waitUntil { tab.list.data<DoctorData>().size == 12 }
        tab.requireView().findViewById<View>(R.id.ivAdd).performClick()
        val add = open(AddClientActivity::class.java)
        // the pickers exist once both lists have arrived (nothing on screen tells)
        val pickers = listOf("depPicker", "professionalPicker").map { AddClientActivity::class.java.getDeclaredField(it).apply { isAccessible = true } }
        waitUntil { pickers.all { it.get(add) != null } }

        val button = add.findViewById<Button>(R.id.btnAddClient)
        val name = add.findViewById<EditText>(R.id.etDoctorName)
        // The add button is enabled only while both name and phone are non-empty, which the steps
        // below check in each order.
        assertFalse(button.isEnabled)
        name.setText("钱多多") // both are needed
        assertFalse(button.isEnabled)
        name.setText("")
        assertFalse(button.isEnabled)
        add.findViewById<EditText>(R.id.etDoctorPhone).setText("13911112222")
        assertFalse(button.isEnabled)
        name.setText("钱多多")
        assertTrue(button.isEnabled)

        // Row 2 of the unfiltered search is 浙江省人民医院.
        returnHospital(add, openHospitalSearch(add).first, 2)
        assertEquals("浙江省人民医院", add.text(R.id.tvDoctorHos))

        add.findViewById<View>(R.id.tvDoctorDep).performClick()
        var picker = ShadowDialog.getLatestDialog()
        assertEquals("请选择科室", picker.findViewById<TextView>(R.id.tvSeleact).text)
        // The department picker has two linked wheels: the parents in options1, their children in
        // options2.
        val (parents, children) = listOf(R.id.options1, R.id.options2).map { picker.findViewById<WheelView>(it) }
        assertEquals(listOf("内科", "外科", "妇产科", "儿科", "肿瘤科"), parents.texts())
        assertEquals("心血管内科", children.texts()[0])
        // Turning the parent wheel by one moves it to 外科 and swaps the child wheel's items for
        // that department's children.
        turn(parents, 1)
        assertEquals(listOf("普外科", "骨科", "神经外科"), children.texts())
        turn(children, 1)
        // Confirming closes the picker and writes the chosen child, 骨科, into the field.
        picker.findViewById<View>(R.id.tvSure).performClick()
        assertFalse(picker.isShowing)
        assertEquals("骨科", add.text(R.id.tvDoctorDep))

        add.findViewById<View>(R.id.tvDoctorProf).performClick()
        picker = ShadowDialog.getLatestDialog()
        val titles = picker.findViewById<WheelView>(R.id.options1)
        assertEquals(listOf("主任医师", "副主任医师", "主治医师", "住院医师"), titles.texts())
        // The professional title picker uses one wheel, and the second wheel is hidden.
        assertEquals(View.GONE, picker.findViewById<View>(R.id.options2).visibility)
        // Two items on from 主任医师 is 主治医师.
        turn(titles, 2)
        picker.findViewById<View>(R.id.tvSure).performClick()
        assertEquals("主治医师", add.text(R.id.tvDoctorProf))

        button.performClick()
        // the screen's second request: its loading animation runs again
        assertTrue((ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.iv_loading).background as AnimationDrawable).isRunning)
        waitForToast("添加成功")
        assertTrue(add.isFinishing)
        val saved = backend.rows("doctors").single { it["mobile"].asString == "13911112222" }
        // The saved ids are those of the chosen hospital, department and title in the backend's
        // tables.
        assertEquals(listOf(3, 106, 3), listOf("hospital_id", "department_id", "professional_id").map { saved[it].asInt })

        val qr = ShadowDialog.getLatestDialog()
        val image = qr.findViewById<ImageView>(R.id.imgQrCode)
        // After the save a QR code dialog shows while the tab's list reloads with 13 rows.
        assertTrue(qr.isShowing)
        waitUntil { tab.list.doctors().firstOrNull() == "钱多多" }
        assertEquals(13, tab.list.data<DoctorData>().size)

        // A long press saves the QR image, toasts at once and closes the dialog; a file then
        // appears in the "ybf" folder of external storage.
        image.performLongClick()
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast())
        assertFalse(qr.isShowing)
        val album = File(Environment.getExternalStorageDirectory(), "ybf")
        waitUntil { album.listFiles()?.isNotEmpty() == true }
    }

    @Test
    fun searchDoctorListsMatchesAndOpensDetails() {
        openClientTab().requireView().findViewById<View>(R.id.search).performClick()
        val search = open(SearchDoctorActivity::class.java)
        assertEquals("搜索医生", search.text(R.id.tvTitle))
        val field = search.findViewById<EditText>(R.id.searchHos)
        field.setText("建国")
        // Sends the IME search action, which starts the search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { list.doctors() == listOf("王建国") && list.shows(1) }
        // "建国" sits at characters 1 to 3 of "王建国", and only that stretch is coloured.
        assertEquals(listOf(1 to 3), highlights(list.row(0).findViewById(R.id.tvClientName)))

        list.row(0).performClick()
        val details = TestSupport.nextStarted(ClientDetailsActivity::class.java)
        assertEquals("王建国", details.getStringExtra("user_realname"))
        // The details screen gets the doctor's id, 2001, as an Int extra.
        assertEquals(2001, details.getIntExtra("id", 0))
    }

    @Test
    fun clientDetailsShowTheDoctorAndDeleteIt() {
        val list = openClientTab().list
        // Row 0 is 孙丽, the newest of the 12 seeded clients.
        waitUntil { list.shows(12) }
        list.row(0).performClick()
        val details = open(ClientDetailsActivity::class.java)
        val ids = listOf(R.id.tvTitle, R.id.tvDoctorName, R.id.tvDoctorPhone, R.id.tvClientHos, R.id.tvClientDep, R.id.tvClientPost, R.id.tvCheckStatus)
        assertEquals(listOf("客户信息", "孙丽", "13900000012", "浙江省人民医院", "放疗科", "住院医师", "已审核"), ids.map { details.text(it) })
        // Check status 2 gives this orange text colour, as ClientRulesTest also checks.
        assertEquals(Color.parseColor("#FF974B"), details.findViewById<TextView>(R.id.tvCheckStatus).currentTextColor)
        // Both qualification photos exist, so the no-proof label hides and both images load.
        assertEquals(View.GONE, details.findViewById<View>(R.id.tvIsProve).visibility)
        for (photo in listOf(R.id.imgProveFront, R.id.imgProveBack)) assertNotNull(details.findViewById<ImageView>(photo).drawable)

        details.findViewById<View>(R.id.tvDelete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("确定删除客户吗？", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // Confirming the delete toasts, closes the details screen and reloads the tab's list
        // without 孙丽.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForToast("已删除客户")
        assertTrue(details.isFinishing)
        waitUntil { list.data<DoctorData>().size == 11 }
        assertFalse("孙丽" in list.doctors())
    }

    @Test
    fun selectDoctorsForATask() {
        // Opens the selection screen through the router, with taskId "7" as a String extra.
        Router.navigateWithExtra("/module_client/SelectorDoctorActivity", "taskId", "7")
        val select = open(SelectDoctorActivity::class.java)
        val list = select.findViewById<RecyclerView>(R.id.rvDoctor)
        val button = select.findViewById<Button>(R.id.btnConfirmSelect)
        fun tick(row: Int) = list.row(row).findViewById<View>(R.id.rlCheck).performClick()
        waitUntil { list.shows(12) }
        tick(0)
        tick(1)
        // The confirm button's text counts the ticked rows.
        assertEquals("确认选择(2)", button.text)
        waitUntil { shadowOf(list.row(0).findViewById<ImageView>(R.id.cbItem).drawable).createdFromResId == R.drawable.module_client_icon_select_doctor_press }
        // A second tick on the same row unticks it.
        tick(1)
        assertEquals("确认选择(1)", button.text)
        // Runs pending main-thread work before the search.
        shadowOf(Looper.getMainLooper()).idle()

        select.findViewById<EditText>(R.id.etSearch).setText("王")
        waitUntil { list.doctors() == listOf("王建国") && list.shows(1) }
        // The filtered list resets the count, so the earlier ticks no longer count.
        assertEquals("确认选择(0)", button.text)
        button.performClick()
        // Confirming with no doctor ticked only shows a toast.
        assertEquals("请至少选择一个医生!", ShadowToast.getTextOfLatestToast())

        tick(0)
        Thread.sleep(1100) // the button takes one click a second
        button.performClick()
        waitUntil { select.isFinishing }
        // Only 王建国's id, 2001, is linked to task 7, so the rows ticked before the search were not
        // saved.
        assertEquals(listOf(2001), backend.rows("task_doctors").filter { it["task_id"].asInt == 7 }.map { it["doctor_id"].asInt })
    }
}
