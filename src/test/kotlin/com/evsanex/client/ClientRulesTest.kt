/*
 * Robolectric tests of rules on the client screens: the check-status label on the details screen,
 * the no-proof label for missing qualification photos, a refused save on the add screen, and
 * deleting a client the server no longer has. Each test instance gets a fresh fake backend and
 * signs in before its test. Details screens are built directly from an Intent that carries the
 * chosen extras.
 */
package com.evsanex.client

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evsanex.client.mvp.ui.activity.AddClientActivity
import com.evsanex.client.mvp.ui.activity.ClientDetailsActivity
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.TestSupport.waitForToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ClientRulesTest {

    /**
     * Started once per test instance, and JUnit creates a new instance for each test, so table
     * changes do not leak between tests.
     */
    private val backend = TestSupport.freshStart()

    @Before
    fun setUp() {
        TestSupport.signIn()
    }

    /**
     * Int values go in as Int extras and every other value is cast to String, so callers may pass
     * only those two types.
     */
    private fun details(vararg extras: Pair<String, Any>): ClientDetailsActivity {
        val intent = Intent(app, ClientDetailsActivity::class.java)
        for ((key, value) in extras) if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String)
        return Robolectric.buildActivity(ClientDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun detailsShowEachCheckStatus() {
        // Expected text, text colour and background resource for each check_status value; statuses
        // 1 and 3 share one style.
        val expected = mapOf(
            1 to Triple("未审核", "#80A2B8", R.drawable.module_client_shape_doc_status_bg_1),
            2 to Triple("已审核", "#FF974B", R.drawable.module_client_shape_doc_status_bg_2),
            3 to Triple("未通过", "#80A2B8", R.drawable.module_client_shape_doc_status_bg_1),
            4 to Triple("已通过", "#2EB3FF", R.drawable.module_client_shape_doc_status_bg_3)
        )
        for ((status, style) in expected) {
            val label = details("check_status" to status).findViewById<TextView>(R.id.tvCheckStatus)
            assertEquals(style.first, label.text)
            assertEquals(Color.parseColor(style.second), label.currentTextColor)
            assertEquals(style.third, shadowOf(label.background).createdFromResId)
        }
        // A status outside 1 to 4 leaves the label empty and without a background.
        val unknown = details("check_status" to 0).findViewById<TextView>(R.id.tvCheckStatus)
        assertEquals("", unknown.text)
        assertNull(unknown.background)
    }

    @Test
    fun detailsShowTheNoProofLabelOnlyWithoutPhotos() {
        // With both qualification URLs empty the no-proof label shows; with only the second URL
        // set it hides, and only the back image gets a drawable.
        var screen = details("qualifications_url" to "", "qualifications_two_url" to "")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvIsProve).visibility)
        screen = details("qualifications_url" to "", "qualifications_two_url" to backend.fileUrl("qualification_2001_2.png"))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvIsProve).visibility)
        assertNull(screen.findViewById<ImageView>(R.id.imgProveFront).drawable)
        assertNotNull(screen.findViewById<ImageView>(R.id.imgProveBack).drawable)
    }

    @Test
    fun savingShowsTheServersRefusal() {
        val add = Robolectric.buildActivity(AddClientActivity::class.java).setup().get()
        add.findViewById<EditText>(R.id.etDoctorName).setText("钱多多")
        val phone = add.findViewById<EditText>(R.id.etDoctorPhone)
        val button = add.findViewById<Button>(R.id.btnAddClient)
        phone.setText("1391111")
        button.performClick()
        // The short number must bring the phone-format toast.
        waitForToast("请输入正确的手机号")
        phone.setText("13900000001")
        Thread.sleep(1100) // the button takes one click a second
        button.performClick()
        // The server refuses this number, so the screen stays open and the link table keeps its 12
        // rows.
        waitForToast("该医生已是您的客户")
        assertFalse(add.isFinishing)
        assertEquals(12, backend.rows("promoter_doctors").size)
    }

    @Test
    fun deletingAClientThatIsGoneShowsTheServersMessage() {
        // Removes the last link row before the screen opens, so the delete of id 2012 meets a row
        // the server lacks and must show the server's message instead of closing the screen.
        backend.table("promoter_doctors").remove(backend.table("promoter_doctors").last())
        val screen = details("id" to 2012, "check_status" to 2)
        screen.findViewById<View>(R.id.tvDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitForToast("客户不存在")
        assertFalse(screen.isFinishing)
    }
}
