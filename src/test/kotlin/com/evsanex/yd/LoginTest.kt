/*
 * Robolectric tests for LoginActivity's password and SMS-code sign-in, run against a fresh
 * Backend. setUp builds the login screen anew for each test; the tests fill its fields, toggle the
 * agreement box and click. assertSignedIn then checks every effect of a successful login: the
 * screen finishes, the backend's single token equals the stored one, the user id becomes the
 * cached and bound push alias, and MainActivity starts.
 */
package com.evsanex.yd

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.cache.CacheManager
import app.util2.PrefsHelper
import backend.Backend
import com.evsanex.base.mvp.ui.activity.WebViewActivity
import com.evsanex.mine.mvp.ui.activity.LoginActivity
import com.evsanex.yd.activity.MainActivity
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.TestSupport.waitUntil
import com.igexin.sdk.PushManager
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var backend: Backend
    /**
     * Built after freshStart so it sees that test's clean state.
     */
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        backend = TestSupport.freshStart()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun <T : View> view(id: Int): T = login.findViewById(id)

    /**
     * Polls for finish because login completes asynchronously. single() also fails if more than
     * one token was issued.
     */
    private fun assertSignedIn(id: Int) {
        waitUntil { login.isFinishing }
        assertEquals(id, login.getUserData()!!.id)
        assertEquals(backend.tokens.entries.single().key, PrefsHelper.getString("token"))
        // The alias is the user id as a string, for example "1001".
        assertEquals(id.toString(), CacheManager.getInstance(app).getString("alias"))
        assertEquals(id.toString(), PushManager.getInstance().boundAlias)
        TestSupport.nextStarted(MainActivity::class.java)
    }

    @Test
    fun passwordLogin() {
        val button = view<Button>(R.id.btnLogin)
        // The button enables only once both username and password have text.
        assertFalse(button.isEnabled)
        view<EditText>(R.id.etUsername).setText("13800000001")
        assertFalse(button.isEnabled)
        view<EditText>(R.id.etPassword).setText("abc123")
        assertTrue(button.isEnabled)

        // With the agreement unchecked the click only toasts and animates the agreement row; no
        // token is issued.
        button.performClick()
        assertEquals("请阅读后勾选同意用户协议!", ShadowToast.getTextOfLatestToast())
        assertNotNull(view<View>(R.id.llUserProtocol).animation)
        assertTrue(backend.tokens.isEmpty())

        view<CheckBox>(R.id.cbUserProtocol).isChecked = true
        // Without this pause the second click would fall inside the throttle and be dropped.
        Thread.sleep(1100) // the button takes one click a second
        button.performClick()
        assertSignedIn(1001)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        view<EditText>(R.id.etUsername).setText("13800000001")
        view<EditText>(R.id.etPassword).setText("wrong")
        view<CheckBox>(R.id.cbUserProtocol).isChecked = true
        view<Button>(R.id.btnLogin).performClick()
        TestSupport.waitForToast("账号或密码错误")
        assertFalse(login.isFinishing)
        assertNull(login.getUserData())
    }

    @Test
    fun smsCodeLogin() {
        // Switching to code login relabels the second field and shows the send-code button.
        view<TextView>(R.id.tvChange).performClick()
        assertEquals("验证码:", view<TextView>(R.id.tv1).text)
        val codeButton = view<Button>(R.id.btnVerifyCode)
        assertEquals(View.VISIBLE, codeButton.visibility)

        // With no phone entered, no code is sent; the sleep clears the button's throttle for the
        // next click.
        codeButton.performClick()
        Thread.sleep(1100)
        assertTrue(backend.smsCodes.isEmpty())

        view<EditText>(R.id.etUsername).setText("13800000002")
        codeButton.performClick()
        // The button disables once the code is sent; the countdown starts at 60 s.
        waitUntil { !codeButton.isEnabled }
        assertEquals("60s", codeButton.text)
        // The backend keeps sent codes by phone number, so the test reads the code it issued.
        val code = backend.smsCodes["13800000002"]!!

        // In code mode the password field holds the SMS code.
        view<EditText>(R.id.etPassword).setText(code)
        view<CheckBox>(R.id.cbUserProtocol).isChecked = true
        view<Button>(R.id.btnLogin).performClick()
        assertSignedIn(1002)
    }

    @Test
    fun agreementLinksOpenTheWebPage() {
        val text = view<TextView>(R.id.tvProtocol).text as Spanned
        // Spans are sorted by start so the list matches their order in the text. Each click must
        // start WebViewActivity, whose "url" extra is collected.
        val urls = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(view(R.id.tvProtocol))
            TestSupport.nextStarted(WebViewActivity::class.java).getStringExtra("url")
        }
        assertEquals(listOf("https://saas.vendor.example/policy.html", "https://saas.vendor.example/user_policy.html"), urls)
    }
}
