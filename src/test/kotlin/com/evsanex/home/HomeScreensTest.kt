/*
 * Opens each home screen from the intent its caller would build and waits until the backend data
 * fills a target container. Before each test, setUp resets the backend, grants all permissions,
 * signs in and clears recorded toasts, so a toast that waitForToast sees comes from the screen
 * under test. open builds the intent from extras by default, while a caller-built intent, such as
 * the one from Router, can be passed in directly.
 */
package com.evsanex.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.util2.Router
import com.amap.api.location.AMapLocationClient
import com.evsanex.base.data.protocol.UserData
import com.evsanex.home.camera.CameraActivity
import com.evsanex.home.mvp.ui.activity.ChecklistActivity
import com.evsanex.home.mvp.ui.activity.CreateReportActivity
import com.evsanex.home.mvp.ui.activity.LookReportActivity
import com.evsanex.home.mvp.ui.activity.SearchHospitalActivity
import com.evsanex.home.mvp.ui.activity.SelectAddressByMapActivity
import com.evsanex.home.mvp.ui.activity.ServiceItemsActivity
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.TestSupport.waitUntil
import org.jetbrains.anko.createIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Every home screen opens from the intent its caller builds and shows its layout, filled from the backend. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    private lateinit var user: UserData

    @Before
    fun setUp() {
        TestSupport.freshStart()
        TestSupport.grantAllPermissions()
        user = TestSupport.signIn()
        // Clearing recorded toasts means one shown during sign-in cannot satisfy a later
        // waitForToast.
        ShadowToast.reset()
    }

    /**
     * By default the intent is built from the extras; passing intent instead tests the exact
     * intent a caller produced.
     */
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any?>, intent: Intent = createIntent(app, cls, extras)): T {
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Checked right after setup, so a screen that closes itself as it starts fails here.
        assertFalse(activity.isFinishing)
        return activity
    }

    private fun <T : Activity> openAndLoad(cls: Class<T>, filled: Int, vararg extras: Pair<String, Any?>): T {
        val activity = open(cls, *extras)
        // filled is the id of the container that the backend data fills; any child at all counts
        // as loaded.
        waitUntil { activity.findViewById<ViewGroup>(filled).childCount > 0 }
        assertFalse(activity.isFinishing)
        return activity
    }

    @Test
    fun workListScreens() {
        openAndLoad(ServiceItemsActivity::class.java, R.id.rvManifest, "aId" to "1", "sId" to "11")
        // Router starts the checklist the way the app does, and the test then builds the screen
        // from that started intent.
        Router.navigateWithExtra("/module_home/ChecklistActivity", "work_list_id", "1")
        val checklist = open(ChecklistActivity::class.java, intent = shadowOf(app).nextStartedActivity)
        waitUntil { checklist.findViewById<ViewGroup>(R.id.rvChecklist).childCount > 0 }
    }

    @Test
    fun reportScreens() {
        openAndLoad(CreateReportActivity::class.java, R.id.ll, "workListId" to "1")
        val look = openAndLoad(LookReportActivity::class.java, R.id.llHostView, "work_report_list_id" to "1",
            "work_report_list_work_list_id" to "1", "workReportList_status" to "0")
        assertEquals("修改报告", look.findViewById<TextView>(R.id.tvBack).text.toString())
        open(SearchHospitalActivity::class.java, "path" to "Hospital/search", "manualAddFlag" to "1")
    }

    @Test
    fun mapAndCameraScreens() {
        // The location client reads a fixed location from this system property; finally clears it
        // so the camera screen below finds none and shows the failure toast.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "39.90923,116.397428,北京市,北京市,东城区,东长安街,天安门")
        try {
            val map = open(SelectAddressByMapActivity::class.java)
            val list = map.findViewById<RecyclerView>(R.id.rvDefault)
            waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        } finally {
            System.clearProperty(AMapLocationClient.LOCATION_PROPERTY)
        }
        val camera = open(CameraActivity::class.java)
        TestSupport.waitForToast("定位失败!location not available (no amap.location setting)")
        // Once location fails, the preview stays hidden.
        assertEquals(View.GONE, camera.findViewById<View>(R.id.rlPreview).visibility)
    }
}
