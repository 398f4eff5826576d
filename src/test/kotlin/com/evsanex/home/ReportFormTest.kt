/*
 * Robolectric tests that drive the work report form through its rows and check what the backend
 * stores in "work_reports". The top-level helpers walk the view tree: `find` and `formRow` locate
 * a labelled row, `choose` works a row's bottom sheet, and `fillVisitForm` chains them with the
 * hospital search and map screens. Each test opens a form or a saved report via WorkFlow, fills or
 * taps rows, saves, waits for a toast and then reads the backend. setUp gives each test a fresh
 * backend, clears old toasts and sets the location fix that the map step needs; tearDown removes
 * that fix again.
 */
package com.evsanex.home

import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.LatLonPoint
import com.evsanex.home.data.protocol.LocationEvent
import com.evsanex.home.data.protocol.PositionItem
import com.evsanex.home.data.protocol.SearchHosEvent
import com.evsanex.home.mvp.ui.activity.CreateReportActivity
import com.evsanex.home.mvp.ui.activity.SearchHospitalActivity
import com.evsanex.home.mvp.ui.activity.SelectAddressByMapActivity
import com.evsanex.home.widget.SelectedBottomDialogFragment
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.TestSupport.nextStarted
import com.evsanex.yd.TestSupport.waitForToast
import com.evsanex.yd.TestSupport.waitUntil
import com.zhihu.matisse.ui.MatisseActivity
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.createIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The first view under [root] that passes [test], depth first. */
fun find(root: View, test: (View) -> Boolean): View? {
    // Pre-order search: the root is tested before its children, so an outer match wins over one
    // nested inside it.
    if (test(root)) return root
    // Children are searched in index order, and `return it` stops at the first hit inside any
    // subtree.
    if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
    return null
}

/** The row of a report form whose label is [label]. */
fun formRow(form: Activity, label: String): View {
    // Matches the tvLabel by its exact text; `!!` throws when no row has that label. The loop then
    // climbs until the parent is llOut, so the result is the direct child of llOut that holds the
    // label. The label must therefore lie under llOut.
    var view = find(form.window.decorView) { it.id == R.id.tvLabel && (it as TextView).text.toString() == label }!!
    while ((view.parent as View).id != R.id.llOut) view = view.parent as View
    return view
}

/** Taps a choice row of [form] and picks [names] in its sheet (several with 确定 when [multi]). */
fun choose(form: AppCompatActivity, label: String, vararg names: String, multi: Boolean = false) {
    // Tapping the value view opens the row's sheet, which is added under the tag "show".
    formRow(form, label).findViewById<View>(R.id.tvHint).performClick()
    // The fragment is committed asynchronously, so its view exists only after the main looper has
    // run.
    waitUntil { form.supportFragmentManager.findFragmentByTag("show")?.view != null }
    val sheet = form.supportFragmentManager.findFragmentByTag("show") as SelectedBottomDialogFragment
    val list = sheet.requireView().findViewById<ListView>(R.id.lvCreateReportItem)
    // The ListView builds its rows at layout time, after the adapter is set.
    waitUntil { list.childCount > 0 }
    // Only rows that are laid out are searched. A name missing from them makes `first` throw
    // NoSuchElementException. Each click toggles that item's CheckBox.
    for (name in names) (0 until list.childCount).map { list.getChildAt(it).findViewById<CheckBox>(R.id.cbItem) }
        .first { it.text.toString() == name }.performClick()
    // Only multi-choice sheets are confirmed with tvConfirm. In either case the code then waits
    // below until the sheet has been removed.
    if (multi) sheet.requireView().findViewById<View>(R.id.tvConfirm).performClick()
    // Runs the main-looper tasks due within 100 ms, so the dismissal posted by the pick can run
    // before polling starts.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    waitUntil { !sheet.isAdded }
}

/** Fills the visit form's text and choice items, the hospital from the hospital search and the place from the map screen. */
fun fillVisitForm(form: AppCompatActivity) {
    formRow(form, "拜访主题").findViewById<EditText>(R.id.etHint).setText("学术拜访")
    choose(form, "科室", "神经内科")
    choose(form, "拜访方式", "面访", "会议", multi = true)
    choose(form, "推广产品", "头孢克肟分散片")

    // Robolectric records the started activity but does not launch it, so the search screen is
    // built from the intent the form started.
    formRow(form, "医院").findViewById<View>(R.id.tvHint).performClick()
    val search = Robolectric.buildActivity(SearchHospitalActivity::class.java, nextStarted(SearchHospitalActivity::class.java)).setup().get()
    // IME_ACTION_SEARCH is the editor action that makes the screen run the search for the typed
    // text.
    search.findViewById<EditText>(R.id.searchHos).apply { setText("第三") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    val hospitals = search.findViewById<RecyclerView>(R.id.mRecyclerView)
    waitUntil { hospitals.childCount > 0 }
    // The first result is the one the tests later expect in the hospital row.
    hospitals.getChildAt(0).performClick()

    formRow(form, "定位").findViewById<View>(R.id.tvHint).performClick()
    val map = Robolectric.buildActivity(SelectAddressByMapActivity::class.java, nextStarted(SelectAddressByMapActivity::class.java)).setup().get()
    // The nearby list fills only once a location fix has arrived. In these tests that fix comes
    // from the location system property.
    waitUntil { (map.findViewById<RecyclerView>(R.id.rvDefault).adapter?.itemCount ?: 0) > 0 }
    map.findViewById<View>(R.id.tvSave).performClick()
}

/** Creating a report from a work list's form, and looking at, changing and deleting one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ReportFormTest {

    /**
     * Replaced in setUp before each test, so rows written by one test are never seen by the next.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = TestSupport.freshStart()
        // waitForToast would otherwise match a toast left over from an earlier test.
        ShadowToast.reset()
        // The comma-separated fix read by the location client. Its address field is what the 定位
        // row is expected to show.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.2741,120.1551,浙江省,杭州市,上城区,浙江省杭州市上城区解放路1号,解放路")
    }

    @After
    fun tearDown() {
        // Cleared so that later tests start with no fix; ReportPlaceTest's
        // mapWithoutALocationFixSaysSo depends on this.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY)
    }

    /**
     * Returns null once the row is gone, which the delete tests assert.
     */
    private fun report(id: Int) = backend.rows("work_reports").firstOrNull { it["id"].asInt == id }

    private fun hint(form: Activity, label: String) = text(formRow(form, label), R.id.tvHint)

    /** The picker the form started (the Matisse stand-in) returns the newest picture; the form gets its result. */
    private fun pickFromGallery(form: Activity) {
        // Takes the pending started-for-result activity off the queue, so each call pairs with
        // exactly one tap that started a picker.
        val started = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, started.intent).setup().get()
        // Delivers the picker's result code and intent to the form as onActivityResult, matched to
        // the started intent.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun putPicture(name: String) = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Longer names are dated later: "a.png" (5 characters) gets now+5 s and "b b.png" (7
        // characters) gets now+7 s. So "b b.png" becomes the newest picture once it exists.
        setLastModified(System.currentTimeMillis() + name.length * 1000L)
    }

    private fun save(form: Activity) = form.findViewById<View>(R.id.tvSaveReport).performClick()

    @Test
    fun createReportFillsEveryItemTypeChecksTheRulesAndSaves() {
        val checklist = WorkFlow.openWorkList(1)
        val form = WorkFlow.createReport(checklist) as AppCompatActivity
        // time "now" is filled in China time
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }.format(Date())
        // The form pre-fills the visit time to the minute.
        assertEquals(now, hint(form, "拜访时间"))

        save(form)
        // An empty form is refused before any confirm dialog is shown.
        waitForToast("请填写内容!")

        fillVisitForm(form)
        assertEquals("头孢克肟分散片", hint(form, "推广产品"))
        // A product pick appends extra label/value rows under llAppendView; each is read here as
        // "label value".
        assertEquals(listOf("规格 0.1g*6片", "批准文号 国药准字H20103158"), formRow(form, "推广产品").findViewById<ViewGroup>(R.id.llAppendView)
            .let { rows -> (0 until rows.childCount).map { text(rows.getChildAt(it), R.id.tvLabel) + " " + text(rows.getChildAt(it), R.id.tvHint) } })
        assertEquals("杭州市第三人民医院", hint(form, "医院"))
        assertEquals("浙江省杭州市上城区解放路1号", hint(form, "定位"))

        // the clock-in photo and one site photo from the gallery
        putPicture("a.png")
        // imgOne opens the media sheet tagged "media". tvPhoto in that sheet chooses the gallery.
        formRow(form, "打卡照片").findViewById<View>(R.id.imgOne).performClick()
        waitUntil { form.supportFragmentManager.findFragmentByTag("media")?.view != null }
        form.supportFragmentManager.findFragmentByTag("media")!!.requireView().findViewById<View>(R.id.tvPhoto).performClick()
        // The picker is started asynchronously after the sheet's tap.
        waitUntil { shadowOf(form).peekNextStartedActivityForResult() != null }
        pickFromGallery(form)
        waitForToast("图片上传成功!")
        ShadowToast.reset()
        // The first grid slot picks again. Only "a.png" exists so far, so it gets the same
        // picture.
        form.findViewById<View>(R.id.img1).performClick()
        pickFromGallery(form)
        waitForToast("图片上传成功!")

        save(form)
        // One clock-in photo plus one grid photo is refused. Only after the second grid slot is
        // filled does saving go on to the confirm dialog.
        waitForToast("最少传入2张图片")

        putPicture("b b.png") // a space in the name still gives the upload its type
        ShadowToast.reset()
        form.findViewById<View>(R.id.img2).performClick()
        pickFromGallery(form)
        waitForToast("图片上传成功!")
        // Three picks give three upload files, even though "a.png" was sent twice.
        assertEquals(3, backend.fileDir.list()!!.count { it.startsWith("upload_") })

        save(form)
        // The most recently shown AlertDialog is the save confirmation.
        val confirm = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertTrue(confirm.isShowing)
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { form.isFinishing }

        // After freshStart, 10 is the id the backend gives the new report.
        val saved = report(10)!!
        assertEquals(listOf(1, 0), listOf(saved["work_list_id"].asInt, saved["status"].asInt))
        val values = saved.getAsJsonObject("values")
        // Choice items are stored as option ids. The multi-choice row's two picks are stored as
        // one comma-joined string, "1,3".
        assertEquals(mapOf("101" to "学术拜访", "102" to "杭州市第三人民医院", "103" to "2", "104" to "1,3", "106" to "2",
            "107" to "浙江省杭州市上城区解放路1号"), listOf("101", "102", "103", "104", "106", "107").associateWith { values[it].asString })
        // The time item is stored in epoch seconds; times 1000 converts it to the milliseconds
        // Date expects.
        assertEquals(now, SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
            .format(Date(values["105"].asLong * 1000)))
        // the work list shows the new report when it comes back
        Robolectric.buildActivity(checklist.javaClass, checklist.intent).setup()
            .get().findViewById<RecyclerView>(R.id.rvChecklist).let { list -> waitUntil { list.childCount == 2 } }
    }

    @Test
    fun aRecycledChoiceRowShowsItsOwnState() {
        val form = WorkFlow.createReport(WorkFlow.openWorkList(1)) as AppCompatActivity
        formRow(form, "拜访方式").findViewById<View>(R.id.tvHint).performClick()
        waitUntil { form.supportFragmentManager.findFragmentByTag("show")?.view != null }
        val sheet = form.supportFragmentManager.findFragmentByTag("show") as SelectedBottomDialogFragment
        val list = sheet.requireView().findViewById<ListView>(R.id.lvCreateReportItem)
        waitUntil { list.childCount > 1 }
        list.getChildAt(0).findViewById<CheckBox>(R.id.cbItem).performClick()
        // the list hands the checked row's view to another item when scrolled, and back
        val row = list.adapter.getView(1, list.getChildAt(0), list)
        assertFalse(row.findViewById<CheckBox>(R.id.cbItem).isChecked)
        // The same view handed back for position 0 must show the check again.
        assertTrue(list.adapter.getView(0, row, list).findViewById<CheckBox>(R.id.cbItem).isChecked)
    }

    @Test
    fun aLocatedFormWithoutAPhotoIsNotSaved() {
        // This form is built straight from an intent with workListId "7", not through WorkFlow.
        TestSupport.signIn()
        // work list 7's form has a text and a location item, no photo item
        val form = Robolectric.buildActivity(CreateReportActivity::class.java, createIntent(app, CreateReportActivity::class.java,
            arrayOf("workListId" to "7"))).setup().get()
        // The rows are added to ll asynchronously, once the form's items have loaded.
        waitUntil { form.findViewById<ViewGroup>(R.id.ll).childCount > 0 }
        formRow(form, "门店名称").findViewById<EditText>(R.id.etHint).setText("康远药房")
        // The location is posted on EventBus instead of going through the map screen.
        EventBus.getDefault().post(LocationEvent(PositionItem("当前位置", LatLonPoint(30.27, 120.15), "解放路", "解放路1号")))
        save(form)
        waitForToast("请上传照片!")
        // No report 10 means nothing was saved.
        assertEquals(null, report(10))
    }

    @Test
    fun aNewReportAsksForAnUnpickedDateOrProduct() {
        TestSupport.signIn()
        // Each pass builds a fresh form and leaves out just one item, so each one is shown to
        // block the save on its own.
        for (unpicked in listOf("会议时间", "推广产品")) {
            // work list 2's form, every item filled but [unpicked]
            val form = Robolectric.buildActivity(CreateReportActivity::class.java, createIntent(app, CreateReportActivity::class.java,
                arrayOf("workListId" to "2"))).setup().get()
            waitUntil { form.findViewById<ViewGroup>(R.id.ll).childCount > 0 }
            mapOf("会议主题" to "年会", "参会人数" to "30", "会议费用" to "100").forEach { (label, text) ->
                formRow(form, label).findViewById<EditText>(R.id.etHint).setText(text)
            }
            choose(form, "会议类型", "科室会")
            choose(form, "参会科室", "心内科", multi = true)
            // The hospital is set by posting the search screen's event directly.
            EventBus.getDefault().post(SearchHosEvent("浙江省人民医院"))
            if (unpicked != "会议时间") {
                formRow(form, "会议时间").findViewById<View>(R.id.tvHint).performClick()
                // Picks a date by clicking the first Button found depth-first in the newest
                // dialog.
                find(ShadowDialog.getLatestDialog().window!!.decorView) { it is Button }!!.performClick()
            }
            if (unpicked != "推广产品") choose(form, "推广产品", "阿托伐他汀钙片")
            // Without this reset, the previous pass's toast would satisfy the wait.
            ShadowToast.reset()
            save(form)
            waitForToast("请填写内容!")
        }
    }

    @Test
    fun aTextItemRejectsACharacterItsFormatRefuses() {
        val form = WorkFlow.createReport(WorkFlow.openWorkList(1))
        val field = formRow(form, "拜访主题").findViewById<EditText>(R.id.etHint)
        field.setText("学术")
        // Appending the refused "!" to "学术" empties the whole field, not just the added character.
        field.append("!")
        waitForToast("请输入中文,数字,字母")
        assertEquals("", field.text.toString())
    }

    @Test
    fun anEditableReportIsChangedKeepingItsHospital() {
        // List 2's first report is editable, so its banner reads 修改报告.
        val report = WorkFlow.openReport(WorkFlow.openWorkList(2), 0)
        assertEquals("修改报告", text(report.findViewById(R.id.tvBack)))
        assertEquals("浙江省人民医院", hint(report, "医院"))
        formRow(report, "会议主题").findViewById<EditText>(R.id.etHint).setText("心血管年会")
        // An emptied text item is saved as "" and not dropped, as the assertion on key 202 shows.
        formRow(report, "参会人数").findViewById<EditText>(R.id.etHint).setText("")
        save(report)
        waitForToast("修改成功！")
        assertTrue(report.isFinishing)
        val values = report(2)!!.getAsJsonObject("values")
        // Key 208 still holds the hospital even though that row was never touched.
        assertEquals(listOf("心血管年会", "", "浙江省人民医院"), listOf("201", "202", "208").map { values[it].asString })
    }

    @Test
    fun aReportWithPhotosOrLocationCannotBeChangedButCanBeDeleted() {
        val report = WorkFlow.openReport(WorkFlow.openWorkList(1), 0)
        // List 1's first report has photos or a location, so saving is refused and the screen
        // stays open.
        save(report)
        waitForToast("当有图片或者有定位时,无法修改报告!")
        assertFalse(report.isFinishing)
        report.findViewById<View>(R.id.tvDelete).performClick()
        waitUntil { report.isFinishing }
        // Deleting is still allowed and removes report 1 from the backend.
        assertEquals(null, report(1))
    }

    @Test
    fun submittedReportsAreReadOnlyWithTheirBanner() {
        val review = WorkFlow.openWorkList(3)
        val pending = WorkFlow.openReport(review, 0)
        assertEquals("报告审核中", text(pending.findViewById(R.id.tvBack)))
        assertEquals(View.GONE, pending.findViewById<View>(R.id.tvSaveReport).visibility)
        assertFalse(formRow(pending, "拜访主题").findViewById<EditText>(R.id.etHint).isEnabled)
        // List 3's second report shows the approved banner.
        assertEquals("报告通过", text(WorkFlow.openReport(review, 1).findViewById(R.id.tvBack)))

        val rejected = WorkFlow.openReport(WorkFlow.openWorkList(4), 1)
        assertEquals("报告驳回", text(rejected.findViewById(R.id.tvBack)))
        // A rejected report shows its reason in tvReason and can still be deleted, which removes
        // report 7.
        assertTrue(text(rejected.findViewById(R.id.tvReason)).contains("照片不清晰"))
        rejected.findViewById<View>(R.id.tvDelete).performClick()
        waitUntil { rejected.isFinishing }
        assertEquals(null, report(7))
    }
}
