/*
 * Robolectric tests for the splash flow: a 3 s wait, then the permission sheet, then the policy
 * dialog, then login or main. The computation scheduler is replaced by a TestScheduler before each
 * test, so the splash timer only fires when a test advances clock; idling the main looper then
 * runs what the timer posted. Permission results are delivered to the sheet by hand, with the
 * shadow application's grants set to match. Accepting the policy is stored under "policy" and
 * skips the dialog on later launches.
 */
package com.evsanex.yd

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import app.util2.PrefsHelper
import com.evsanex.base.mvp.ui.fragment.PermissionsFragment
import com.evsanex.mine.mvp.ui.activity.LoginActivity
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.activity.MainActivity
import com.evsanex.yd.activity.SplashActivity
import com.evsanex.yd.widget.PolicyDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /**
     * Virtual time: the splash delay passes only through advanceTimeBy.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        TestSupport.freshStart()
        // Must be installed before any activity is built, or the splash would schedule its delay
        // on the real scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    /**
     * Restores the real schedulers so other test classes are unaffected.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** Starts the launcher activity and lets the 3 s splash pass. */
    private fun launch(): SplashActivity {
        // Started with the package's launch intent, as the system would start it.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    /**
     * The tag string must match the one the splash uses when it shows the dialog.
     */
    private fun policyDialog(splash: SplashActivity) =
        splash.supportFragmentManager.findFragmentByTag("policeDialog") as PolicyDialog?

    @Test
    fun permissionSheetThenPolicyThenLogin() {
        val splash = launch()
        val sheet = splash.supportFragmentManager.findFragmentByTag(PermissionsFragment::class.java.name) as PermissionsFragment
        val icons = listOf(R.id.im_state_permission_network, R.id.im_state_permission_read, R.id.im_state_permission_write,
            R.id.im_state_permission_camera, R.id.im_state_permission_location)
        // Before any request, none of the permission state icons is shown.
        assertTrue(icons.all { sheet.requireView().findViewById<View>(it).visibility == View.GONE })
        // The policy dialog waits until permissions are settled.
        assertNull(policyDialog(splash))

        // the request button asks the system, which grants everything
        sheet.requireView().findViewById<View>(R.id.btn_submit).performClick()
        val request = shadowOf(splash).lastRequestedPermission
        // The shadow grants make later permission checks agree with the result delivered next;
        // Robolectric does not call back by itself.
        TestSupport.grantAllPermissions()
        sheet.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one dialog, so the flow moved on only once.
        assertEquals(1, splash.supportFragmentManager.fragments.count { it is PolicyDialog })
        policyDialog(splash)!!.requireView().findViewById<View>(R.id.btnPolicyConfirm).performClick()
        // Confirming stores the value the splash later checks to skip the dialog.
        assertEquals("policy", PrefsHelper.getString("policy"))
        TestSupport.nextStarted(LoginActivity::class.java)
        assertTrue(splash.isFinishing)
        // Drains every remaining started intent; none may be a second LoginActivity.
        val others = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(others.none { it.component?.className == LoginActivity::class.java.name })
    }

    @Test
    fun aPartialGrantKeepsTheSheetAndTheFullGrantGoesOnOnce() {
        val splash = launch()
        val sheet = splash.supportFragmentManager.findFragmentByTag(PermissionsFragment::class.java.name) as PermissionsFragment
        sheet.requireView().findViewById<View>(R.id.btn_submit).performClick()
        val asked = shadowOf(splash).lastRequestedPermission.requestedPermissions
        // the sheet's own request (256) answered: location denied, the rest granted
        val location = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Grants only what the result reports as granted, so checks and results agree.
        shadowOf(app).grantPermissions(*asked.filter { it !in location }.toTypedArray())
        sheet.onRequestPermissionsResult(256, asked, IntArray(asked.size) {
            if (asked[it] in location) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
        // A partial grant keeps the sheet open and does not move on.
        assertTrue(sheet.dialog!!.isShowing)
        assertNull(policyDialog(splash))

        TestSupport.grantAllPermissions()
        // The full grant must add exactly one policy dialog.
        sheet.onRequestPermissionsResult(256, asked, IntArray(asked.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, splash.supportFragmentManager.fragments.count { it is PolicyDialog })
    }

    @Test
    fun theSheetSurvivesRotationAndALeftSplashGoesNowhere() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // The controller is kept so the activity can be recreated.
        val shown = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // Recreation restores the sheet by its tag rather than losing it.
        shown.recreate()
        assertTrue(shown.get().supportFragmentManager.findFragmentByTag(PermissionsFragment::class.java.name) is PermissionsFragment)
        shown.pause().stop().destroy()

        TestSupport.grantAllPermissions()
        PrefsHelper.putString("policy", "policy")
        // With permissions and policy settled, this splash would go straight on, but it is
        // destroyed before its 3 s pass. Advancing the clock afterwards must start nothing.
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().pause().stop().destroy()
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun permanentDenialOffersTheSettings() {
        val splash = launch()
        val sheet = splash.supportFragmentManager.findFragmentByTag(PermissionsFragment::class.java.name) as PermissionsFragment
        sheet.requireView().findViewById<View>(R.id.btn_submit).performClick()
        val request = shadowOf(splash).lastRequestedPermission
        // When every permission is denied, the splash opens the settings prompt for a result.
        sheet.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppSettingsDialogHolderActivity::class.java.name,
            shadowOf(splash).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun cancellingThePolicyClosesTheAppAndItAsksAgain() {
        // Permissions granted up front, so the launch goes straight to the policy dialog.
        TestSupport.grantAllPermissions()
        val first = launch()
        policyDialog(first)!!.requireView().findViewById<View>(R.id.btnPolicyCancel).performClick()
        // Cancelling finishes the splash, stores no policy value and starts nothing.
        assertTrue(first.isFinishing)
        assertEquals("", PrefsHelper.getString("policy"))
        assertNull(shadowOf(app).nextStartedActivity)

        // Since nothing was stored, the next launch asks again.
        val second = launch()
        policyDialog(second)!!.requireView().findViewById<View>(R.id.btnPolicyConfirm).performClick()
        TestSupport.nextStarted(LoginActivity::class.java)

        // accepted once: the next launch goes straight on, to the main screen once a user is cached
        val third = launch()
        assertNull(policyDialog(third))
        assertTrue(third.isFinishing)
        TestSupport.nextStarted(LoginActivity::class.java)
        // With a user cached, the next launch goes to MainActivity instead of login.
        TestSupport.signIn()
        launch()
        TestSupport.nextStarted(MainActivity::class.java)
    }
}
