/*
 * Robolectric tests for the "mine" module's screens, run against the Backend that
 * TestSupport.freshStart returns. The tests read that backend's tokens and edit its user rows
 * directly. Most tests first call signIn, which logs in through MineRepository and hands the user
 * to LoginActivity.onLoginSuccess. After that they open the mine tab or a single activity, click
 * its views and check the outcome in four places: getUser, the "token" pref, the cached and bound
 * push alias, and the intents that nextStarted consumes. Sign-out paths finish asynchronously, so
 * those tests poll with waitUntil before asserting.
 */
package com.evsanex.mine

import android.app.Dialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.cache.CacheManager
import app.mine.repository.MineRepository
import app.net.ApiException
import app.util.getUser
import app.util2.PrefsHelper
import backend.Backend
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.base.mvp.ui.activity.WebViewActivity
import com.evsanex.mine.mvp.ui.activity.AboutActivity
import com.evsanex.mine.mvp.ui.activity.ChangePwdActivity
import com.evsanex.mine.mvp.ui.activity.LoginActivity
import com.evsanex.mine.mvp.ui.activity.SettingActivity
import com.evsanex.mine.mvp.ui.activity.SuggestionActivity
import com.evsanex.mine.mvp.ui.activity.UnregisterActivity
import com.evsanex.mine.mvp.ui.fragment.MineFragment
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.TestSupport.nextStarted
import com.evsanex.yd.TestSupport.waitUntil
import com.igexin.sdk.PushManager
import io.reactivex.Observable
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MineTest {

    /**
     * Replaced before every test; tests assert on its tokens and mutate its "users" rows, such as
     * removing a field.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = TestSupport.freshStart()
    }

    /** Signs in as the login screen does: user cached, token stored, push alias bound. */
    private fun signIn(phone: String = "13800000001", password: String = "abc123") {
        // blockingFirst waits for the first emission and throws if the login errors, so bad
        // credentials here fail the test before any screen is built.
        val user = MineRepository().login(phone, password).blockingFirst().data
        // setup() moves the activity through create, start and resume. The activity is built only
        // so onLoginSuccess runs with the repository's user.
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().onLoginSuccess(user)
    }

    /**
     * TestObserver waits up to 5 s. single() fails unless exactly one error arrived, and the cast
     * fails unless that error is an ApiException. The result is the server's message, for example
     * the wrong-credentials text asserted later.
     */
    private fun loginError(phone: String, password: String) =
        (MineRepository().login(phone, password).test().awaitDone(5, TimeUnit.SECONDS).errors().single() as ApiException).msg

    /**
     * Index 3 is the fourth tab, which MainTest shows holds MineFragment.
     */
    private fun openMineTab(): MineFragment = TestSupport.openTab(3)

    /**
     * reified lets T::class.java be passed to Robolectric; a null intent builds the activity with
     * its default intent.
     */
    private inline fun <reified T : BaseActivity> open(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Sends a whole press, down then up, so a handler that reacts to either half sees it.
     */
    private fun pressBack(activity: BaseActivity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * The cast throws if the latest dialog is not an AppCompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The !! fails the test when the dialog has no standard message view.
     */
    private fun message(dialog: Dialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Covers every trace a sign-out must clear: cached user, stored token (read back as an empty
     * string), cached alias and push binding, and a fresh LoginActivity.
     */
    private fun assertSignedOut() {
        assertNull(getUser())
        assertEquals("", PrefsHelper.getString("token"))
        assertNull(CacheManager.getInstance(app).getString("alias"))
        assertNull(PushManager.getInstance().boundAlias)
        val login = nextStarted(LoginActivity::class.java)
        // Only these two flag bits are compared, so other flags on the intent do not matter, but
        // both must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            login.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun minePageShowsTheCachedUser() {
        signIn()
        val page = openMineTab().requireView()
        // These values come from the seeded row for user 1001 as cached at sign-in.
        assertEquals("张三", text(page, R.id.tvName))
        assertEquals("杭州康远医药咨询有限公司", text(page, R.id.tvCopName))
        assertEquals("账号：1001", text(page, R.id.tvUserAccount))
        assertEquals("浙江省杭州市", text(page, R.id.tvProvinceCity))
        assertEquals("13800000001", text(page, R.id.tvContactWay))
        assertEquals("滨江区网商路 99 号", text(page, R.id.tvContactAddress))

        // without a service provider the company comes from companyList
        signIn("13800000002", "pass456")
        assertEquals("南京安和医药有限公司", text(openMineTab().requireView(), R.id.tvCopName))
        // nor with no list at all
        backend.rows("users").single { it["id"].asInt == 1002 }.remove("serviceProviderList")
        signIn("13800000002", "pass456")
        assertEquals("南京安和医药有限公司", text(openMineTab().requireView(), R.id.tvCopName))
    }

    @Test
    fun logoutAsksThenSignsOut() {
        signIn()
        val page = openMineTab().requireView()
        page.findViewById<View>(R.id.rlExit).performClick()
        val dialog = latestDialog()
        assertEquals("是否退出当前账号？", message(dialog))
        // The negative button only closes the dialog; the user stays cached.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertNotNull(getUser())

        page.findViewById<View>(R.id.rlExit).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Sign-out does not finish within the click, so the test polls before checking.
        waitUntil { getUser() == null }
        // An empty token map shows the server side also dropped the session.
        assertTrue(backend.tokens.isEmpty())
        assertSignedOut()
    }

    @Test
    fun settingsOpenTheirScreens() {
        signIn()
        openMineTab().requireView().findViewById<View>(R.id.tvSetting).performClick()
        // Robolectric records started activities without launching them, so the settings screen is
        // built separately with open.
        nextStarted(SettingActivity::class.java)
        val settings = open<SettingActivity>()
        val rows = mapOf(R.id.tvChangePwd to ChangePwdActivity::class.java, R.id.tvUnregister to UnregisterActivity::class.java,
            R.id.tvAbout to AboutActivity::class.java, R.id.tvSuggest to SuggestionActivity::class.java)
        // Each click must start exactly its own screen; nextStarted consumes one intent per row.
        rows.forEach { (row, screen) ->
            settings.findViewById<View>(row).performClick()
            nextStarted(screen)
        }
        settings.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun changePassword() {
        signIn()
        val screen = open<ChangePwdActivity>()
        val button = screen.findViewById<Button>(R.id.btnReLogin)
        // Order is old, new, confirm; the indexes below rely on it.
        val fields = listOf(R.id.acetOldPassword, R.id.acetNewPassword, R.id.acetConfirmPassword).map { screen.findViewById<EditText>(it) }
        fields[0].setText("abc123")
        fields[1].setText("new789")
        // With two of three fields filled the button stays disabled; the mismatch is caught only
        // on click, with a toast.
        assertFalse(button.isEnabled)
        fields[2].setText("new780")
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast())

        fields[0].setText("wrong")
        fields[2].setText("new789")
        // 1100 ms clears the one-second click throttle, otherwise this click would be ignored.
        Thread.sleep(1100) // one click a second
        button.performClick()
        // The wrong old password is rejected by the server, so the toast arrives asynchronously.
        TestSupport.waitForToast("原密码错误")

        fields[0].setText("abc123")
        Thread.sleep(1100)
        button.performClick()
        // A successful change signs the user out and routes to login.
        waitUntil { getUser() == null }
        nextStarted(LoginActivity::class.java)
        // The new password now logs in as 1001, and the old one gets the wrong-credentials
        // message.
        assertEquals(1001, MineRepository().login("13800000001", "new789").blockingFirst().data.id)
        assertEquals("账号或密码错误", loginError("13800000001", "abc123"))
    }

    @Test
    fun unregisterRemovesTheAccount() {
        signIn()
        val screen = open<UnregisterActivity>()
        val button = screen.findViewById<Button>(R.id.btnUnregister)
        val password = screen.findViewById<EditText>(R.id.acetPwd)
        // An empty password is rejected locally, so the toast is already there without waiting.
        button.performClick()
        assertEquals("请输入当前账户密码!", ShadowToast.getTextOfLatestToast())

        password.setText("wrong")
        button.performClick()
        TestSupport.waitForToast("密码错误")
        // A server-side rejection leaves the user signed in.
        assertNotNull(getUser())

        password.setText("abc123")
        button.performClick()
        waitUntil { getUser() == null }
        assertSignedOut()
        // After unregistering, the old credentials fail the same way a wrong password does.
        assertEquals("账号或密码错误", loginError("13800000001", "abc123"))
    }

    @Test
    fun aboutShowsTheVersionAndPolicies() {
        val about = open<AboutActivity>()
        // The version text is read through the decor view because the helper takes a View.
        assertEquals("当前版本:1.0.0", text(about.window.decorView, R.id.tvVersion))
        // Each policy link starts WebViewActivity with the page in its "url" extra.
        about.findViewById<View>(R.id.tvUserPolicy).performClick()
        assertEquals("https://saas.vendor.example/policy.html", nextStarted(WebViewActivity::class.java).getStringExtra("url"))
        about.findViewById<View>(R.id.tvPrivatePolicy).performClick()
        assertEquals("https://saas.vendor.example/user_policy.html", nextStarted(WebViewActivity::class.java).getStringExtra("url"))
    }

    @Test
    fun suggestionNeedsBothFieldsAndCloses() {
        val screen = open<SuggestionActivity>()
        val button = screen.findViewById<Button>(R.id.btnSubmit)
        screen.findViewById<EditText>(R.id.etFeedback).setText("希望增加导出功能")
        // Submit needs both feedback and contact.
        assertFalse(button.isEnabled)
        screen.findViewById<EditText>(R.id.etContact).setText("13800000001")
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals("已经提交", ShadowToast.getTextOfLatestToast())
        // The screen closes with a delay: it is still open right after the click. Idling the main
        // looper by 1 s runs the delayed finish.
        assertFalse(screen.isFinishing)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun webPageLoadsTitlesAndWalksBack() {
        // Without a "url" extra the web screen finishes at once.
        assertTrue(open<WebViewActivity>().isFinishing)

        val page = open<WebViewActivity>(Intent(app, WebViewActivity::class.java).putExtra("url", "https://saas.vendor.example/policy.html"))
        val web = page.findViewById<WebView>(R.id.webView)
        assertEquals("https://saas.vendor.example/policy.html", shadowOf(web).lastLoadedUrl)
        // The WebView shadow does not load pages, so the title callback is invoked directly; the
        // toolbar must take the page title.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "用户协议")
        assertEquals("用户协议", page.findViewById<Toolbar>(R.id.toolbar).title)

        // Two pushed entries give a back history. Each back press pops one without finishing, and
        // the press after the history empties finishes the screen.
        shadowOf(web).pushEntryToHistory("https://saas.vendor.example/a.html")
        shadowOf(web).pushEntryToHistory("https://saas.vendor.example/b.html")
        assertTrue(web.canGoBack())
        while (web.canGoBack()) {
            pressBack(page)
            assertFalse(page.isFinishing)
        }
        pressBack(page)
        assertTrue(page.isFinishing)
    }

    @Test
    fun unknownTokenForcesEveryScreenToSignInAgain() {
        // Three screens stay open so the test can check that a rejected token closes every one of
        // them.
        signIn()
        val screens = listOf(open<SettingActivity>(), open<AboutActivity>())
        val changePwd = open<ChangePwdActivity>()
        // Overwriting the token makes the next request carry one the backend does not know.
        PrefsHelper.putString("token", "expired")
        listOf(R.id.acetOldPassword, R.id.acetNewPassword, R.id.acetConfirmPassword).forEach { changePwd.findViewById<EditText>(it).setText("abc123") }
        changePwd.findViewById<View>(R.id.btnReLogin).performClick()
        // Each of the three open screens shows its own re-login dialog.
        waitUntil { ShadowDialog.getShownDialogs().count { it.isShowing } >= 3 }
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it as AlertDialog }
        assertTrue(dialogs.all { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text == "重新登陆" })

        // Confirming just one dialog must finish all screens and sign out.
        dialogs.first().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { getUser() == null }
        assertTrue((screens + changePwd).all { it.isFinishing })
        assertNull(getUser())
        assertEquals("", PrefsHelper.getString("token"))
        assertNull(PushManager.getInstance().boundAlias)
        nextStarted(LoginActivity::class.java)
    }
}
