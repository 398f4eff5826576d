/*
 * Robolectric tests for MainActivity, signed in before each test: tab order and paging, back-press
 * handling, the unread badge, and the update dialog from offer through download to install. offer
 * builds a new main screen and posts a VersionEvent over EventBus, then returns the "updateApp"
 * dialog if one appeared. Because the app quits through System.exit, trappingExit swaps in a
 * SecurityManager that turns exits into an ExitAttempt and counts them in exits, and assertExits
 * requires such an exit. Download tests depend on external-storage state and on the apk file that
 * AppUpdater keeps between tests.
 */
package com.evsanex.yd

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.activity.StatusCode
import app.util2.AppUpdater
import backend.Backend
import com.daimajia.numberprogressbar.NumberProgressBar
import com.evsanex.base.data.protocol.Android
import com.evsanex.base.data.protocol.CheckVersion
import com.evsanex.base.data.protocol.Ios
import com.evsanex.base.data.protocol.VersionEvent
import com.evsanex.base.widgets.appUpdate.AppUpdateDialog
import com.evsanex.client.mvp.ui.fragment.ClientFragment
import com.evsanex.firm.mvp.ui.fragment.FirmFragment
import com.evsanex.home.mvp.ui.fragment.HomeFragment
import com.evsanex.mine.mvp.ui.fragment.MineFragment
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.TestSupport.waitUntil
import com.evsanex.yd.activity.MainActivity
import com.evsanex.yd.adapter.MainAdapter
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class MainTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = TestSupport.freshStart()
        // Every test starts with a cached user.
        TestSupport.signIn()
    }

    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private val MainActivity.tabs get() = findViewById<ViewGroup>(R.id.tab)
    private val MainActivity.pager get() = findViewById<ViewPager>(R.id.content)

    /** System.exit, which the app calls to quit, is turned into an exception while [block] runs. */
    private class ExitAttempt : SecurityException()

    @Volatile
    private var exits = 0

    /**
     * The manager allows every permission check, so restoring the previous manager and other calls
     * still work; only exit is trapped. The finally restores the previous manager even when block
     * fails.
     */
    private fun trappingExit(block: () -> Unit) {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits++
                throw ExitAttempt()
            }
        })
        try {
            block()
        } finally {
            System.setSecurityManager(previous)
        }
    }

    /**
     * block must reach System.exit. Returning normally hits fail, whose AssertionError the catch
     * does not swallow.
     */
    private fun assertExits(block: () -> Unit) = trappingExit {
        try {
            block()
            fail("the app did not exit")
        } catch (expected: ExitAttempt) {
        }
    }

    @Test
    fun fourTabsInOrderAndATapShowsItsPage() {
        val main = openMain()
        // Each child of the tab bar is a BaseTabItem whose title gives the order.
        assertEquals(listOf("工作台", "企业", "客户", "我的"), (0 until main.tabs.childCount).map { (main.tabs.getChildAt(it) as BaseTabItem).title })
        val pages = main.pager.adapter as MainAdapter
        // Pages come in the same order as tabs, so tab i shows fragment i.
        assertEquals(listOf(HomeFragment::class, FirmFragment::class, ClientFragment::class, MineFragment::class),
            (0 until pages.count).map { pages.getItem(it)::class })
        main.tabs.getChildAt(2).performClick()
        // The pager resumes the new page after the click returns, so the test polls.
        waitUntil { pages.getItem(2).isResumed }
        assertEquals(2, main.pager.currentItem)
        assertTrue(!pages.getItem(0).isResumed)
    }

    @Test
    fun backReturnsToTheFirstTabThenExitsOnASecondPress() {
        val main = openMain()
        main.tabs.getChildAt(3).performClick()
        // From any tab but the first, back returns to tab 0 without a toast.
        main.onBackPressed()
        assertEquals(0, main.pager.currentItem)

        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // Waiting longer than the double-press window makes the next press count as a first press
        // again, so the toast repeats.
        Thread.sleep(2100)
        ShadowToast.reset()
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // A second press soon after the toast exits the app and finishes the screen.
        assertExits { main.onBackPressed() }
        assertTrue(main.isFinishing)
    }

    @Test
    fun unreadCountShowsOnTheWorkBenchTab() {
        val main = openMain()
        // The count arrives by EventBus; idling delivers it on the main thread to the first tab's
        // badge, its second child.
        EventBus.getDefault().post(StatusCode(5))
        shadowOf(Looper.getMainLooper()).idle()
        val badge = (main.tabs.getChildAt(0) as ViewGroup).getChildAt(1) as TextView
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("5", badge.text)
    }

    /**
     * versionCode and force are strings; in these tests code "1" is not offered, "2" is, and force
     * "1" turns cancel into quit.
     */
    private fun offer(versionCode: String, force: String): AppUpdateDialog? {
        val main = openMain()
        val android = Android(backend.fileUrl("update.apk"), force, "修复若干问题", "1.1.0", versionCode)
        EventBus.getDefault().post(VersionEvent(CheckVersion(android, Ios("", force, "", "1.1.0", versionCode))))
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentByTag("updateApp") as AppUpdateDialog?
    }

    private fun AppUpdateDialog.button(id: Int) = requireView().findViewById<Button>(id)

    @Test
    fun aNewerVersionIsOfferedDownloadedAndInstalled() {
        // Code "1" is not newer than the installed build, so no dialog appears.
        assertNull(offer("1", "0"))
        val dialog = offer("2", "0")!!
        assertEquals("修复若干问题", dialog.requireView().findViewById<TextView>(R.id.tvInfo).text)
        assertEquals("发现新版本 1.1.0", dialog.requireView().findViewById<TextView>(R.id.tvVersionName).text)
        assertEquals("以后再说", dialog.button(R.id.btnCancelUpdate).text)
        dialog.button(R.id.btnCancelUpdate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After cancel the dialog is either being removed or already gone.
        assertTrue(dialog.isRemoving || !dialog.isAdded)

        val forced = offer("2", "1")!!
        assertEquals("退出应用", forced.button(R.id.btnCancelUpdate).text)
        // In a forced update the cancel button reads as quit and exits the app.
        assertExits { forced.button(R.id.btnCancelUpdate).performClick() }

        // the update: downloaded from the backend, handed to the installer
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Taken before the download so the assertions can compare sizes with the saved file.
        val apk = AppUpdater.getApkFile("1.1.0") // its folder is fixed by the first test that asks
        trappingExit {
            val dialog = offer("2", "0")!!
            // Snapshot of the counter, so only the exit that follows the install is counted.
            val quits = exits
            dialog.button(R.id.btnConfirmUpdate).performClick()
            assertEquals(View.VISIBLE, dialog.requireView().findViewById<NumberProgressBar>(R.id.progressBar).visibility)
            // The download runs off the main thread; the test waits for the install intent.
            waitUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
            val install = shadowOf(app).nextStartedActivity
            assertEquals("application/vnd.android.package-archive", install.type)
            // The apk is shared through the app's FileProvider, named by version under an apk
            // folder.
            assertEquals("content://com.evsanex.yd.fileProvider/external_storage/com.evsanex.yd/apk/1.1.0.apk", install.data.toString())
            assertEquals(File(backend.fileDir, "update.apk").length(), apk.length())
            // Progress is counted in bytes, so the bar ends at the file length.
            assertEquals(apk.length().toInt(), dialog.requireView().findViewById<NumberProgressBar>(R.id.progressBar).progress)
            waitUntil { exits == quits + 1 } // the installer takes over: the app quits
        }
        // downloaded before: install at once
        val again = offer("2", "0")!!
        // Once the apk exists, the next offer hides cancel and confirm and shows install directly.
        assertEquals(View.GONE, again.requireView().findViewById<View>(R.id.llCancelOrConfirm).visibility)
        assertEquals(View.VISIBLE, again.button(R.id.btnInstall).visibility)
    }

    @Test
    fun aFailedDownloadOffersTheUpdateAgainAndAClosedDialogIsLeftAlone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED) // nowhere to save it
        val failing = offer("2", "1")!!
        failing.button(R.id.btnConfirmUpdate).performClick()
        // A failed download restores the cancel and confirm row and hides the progress bar.
        waitUntil { failing.requireView().findViewById<View>(R.id.llCancelOrConfirm).visibility == View.VISIBLE }
        assertEquals(View.GONE, failing.requireView().findViewById<View>(R.id.progressBar).visibility)

        // the download goes on after its dialog is closed; its progress has nowhere to go
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Trapped in case the download finishes and the app quits after the dialog is gone.
        trappingExit {
            val closed = offer("2", "0")!!
            closed.button(R.id.btnConfirmUpdate).performClick()
            // The manager is captured before dismiss, because a detached fragment has no parent
            // manager. executePendingTransactions removes the dialog at once.
            closed.parentFragmentManager.also { closed.dismiss() }.executePendingTransactions()
            // DownloadApp is a Thread; the test waits until no such thread is alive.
            waitUntil { Thread.getAllStackTraces().keys.none { it is AppUpdateDialog.DownloadApp } }
            // Runs any progress updates the thread posted; they must not fail with the dialog
            // gone.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Deletes this test's download so a later offer does not find the apk.
        AppUpdater.getApkFile("1.1.0").delete()
    }
}
