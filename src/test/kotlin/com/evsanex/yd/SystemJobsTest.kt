/*
 * Checks two ways the system enters the app. A push payload passes from the push SDK's service to
 * the app's intent service, which posts a notification whose tap opens a screen picked by the
 * message type. The main screen starts a keep-alive service, and the test runs and stops that
 * service's job by hand. Robolectric starts no service itself, so each one is built from the
 * intent the app started.
 */
package com.evsanex.yd

import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.evsanex.base.alive.WakeUpService
import com.evsanex.home.getui.GeTuiIntentService
import com.evsanex.home.getui.GeTuiPushService
import com.evsanex.home.mvp.ui.activity.ChecklistActivity
import com.evsanex.yd.TestSupport.app
import com.evsanex.yd.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sun.misc.Unsafe

@RunWith(RobolectricTestRunner::class)
class SystemJobsTest {

    @Before
    fun setUp() {
        TestSupport.freshStart()
    }

    /** What the push server sends for a message of [type] about work list 42. */
    private fun pushMessage(type: Int) = """{"title":"审核通知","body":"您的报告已通过","content":
        {"checkFlag":false,"type":$type,"msg_id":7,"jump_info":{"target_id":42}}}""".toByteArray()

    /** The push SDK hands the message from its service to the app's intent service. */
    private fun deliver(payload: ByteArray) {
        Robolectric.buildService(GeTuiPushService::class.java, Intent().putExtra("payload", payload)).create().startCommand(0, 1)
        // Intents for other services are drained and dropped on the way, and if none is for the
        // intent service, first throws.
        val handedOn = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == GeTuiIntentService::class.java.name }
        Robolectric.buildService(GeTuiIntentService::class.java, handedOn).create().startCommand(0, 1)
    }

    @Test
    fun pushMessageNotifiesAndTheTapOpensItsScreen() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Type 1 must open ChecklistActivity with target_id 42 passed as the string "42", and type
        // 0, sent below, must open MainActivity.
        deliver(pushMessage(1))
        assertNotNull(manager.getNotificationChannel("msg_notice"))
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("审核通知", shadowOf(notification).contentTitle)
        assertEquals("您的报告已通过", shadowOf(notification).contentText)

        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("42", TestSupport.nextStarted(ChecklistActivity::class.java).getStringExtra("work_list_id"))

        deliver(pushMessage(0))
        // notification ids are random: the new one is the one that is not the first
        shadowOf(manager).allNotifications.single { it !== notification }.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        TestSupport.nextStarted(MainActivity::class.java)
    }

    @Test
    fun mainScreenSchedulesTheKeepAliveJobThatRunsAndStops() {
        // the main screen starts the service once; the system then hands it the start
        TestSupport.signIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // single fails unless the main screen started the keep-alive service exactly once; other
        // started services are drained past.
        val start = generateSequence { shadowOf(app).nextStartedService }.single { it.component?.className == WakeUpService::class.java.name }
        val service = Robolectric.buildService(WakeUpService::class.java, start).create().startCommand(0, 1).get()
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(1, job.id)
        assertEquals(30_000L, job.minLatencyMillis)

        // the system runs the job, then stops one
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        // JobParameters has no public constructor, so allocateInstance makes one without running
        // any constructor. All its fields are then null or zero, and the service must not need
        // them.
        val params = unsafe.allocateInstance(JobParameters::class.java) as JobParameters
        // Returning true says the job's work goes on after onStartJob returns; once the looper has
        // run that work, the service must have called jobFinished.
        assertTrue(service.onStartJob(params))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isJobFinished)
        // The result of onStopJob is not checked; it only has to run without throwing.
        service.onStopJob(params)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
