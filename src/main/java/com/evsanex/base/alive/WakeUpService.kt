/*
 * Schedules a JobScheduler job each time the service is started, and ends each job through a
 * Handler. onStartCommand builds a JobInfo with the start id as its job id and schedules it. When
 * the system runs or stops the job, the parameters are posted to the handler, which logs the event
 * and calls jobFinished without asking for a reschedule. onCreate must run before onStartCommand,
 * because it fetches the scheduler that onStartCommand uses.
 */
package com.evsanex.base.alive

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import app.util2.LogHelper

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class WakeUpService : JobService() {

    private var jobScheduler: JobScheduler? = null

    /**
     * The message object must be the JobParameters posted by onStartJob or onStopJob, or the cast
     * fails.
     */
    private val handler = Handler(Handler.Callback {
        LogHelper.logInfo("pull wakeup !!!!")
        jobFinished(it?.obj as JobParameters, false)
        true
    })

    override fun onCreate() {
        super.onCreate()
        jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler


    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val jobInfo = createJobInfo(startId)
        // schedule returns RESULT_FAILURE (0) on rejection, so any value of zero or below counts
        // as failure.
        if (jobScheduler!!.schedule(jobInfo) <= 0) {
            LogHelper.logInfo("start error!")
        } else {
            LogHelper.logInfo("start success!!!")
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY

    }

    override fun onStartJob(params: JobParameters?): Boolean {
        handler.sendMessage(Message.obtain(handler, 1, params))
        // Returning true keeps the job open until the handler calls jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        handler.sendMessage(Message.obtain(handler, 1, params))
        // Returning false tells the system not to reschedule the stopped job.
        return false
    }


    private fun createJobInfo(jobId: Int): JobInfo {
        // The job id is the startId, and scheduling an id that already exists replaces that
        // pending job.
        val builder = JobInfo.Builder(jobId, ComponentName(packageName, WakeUpService::class.java.name))
        // On M and above, a one-shot job runs about 30s after scheduling; below M, the job repeats
        // every 30s.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setMinimumLatency(30 * 1000L)//执行的最小延迟时间
            builder.setOverrideDeadline(30 * 1000L)//执行的最大延时时间
            builder.setBackoffCriteria(30 * 1000L, JobInfo.BACKOFF_POLICY_LINEAR)//线性重试方案
        } else {
            builder.setPeriodic(30 * 1000L)//间隔30s
        }
        builder.setPersisted(false)//设置设备重启时isPersisted参数是否继续执行任务
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)// 设置需要的网络条件，默认NETWORK_TYPE_NONE
        builder.setRequiresCharging(false)//设置充电状态
        return builder.build()
    }
}
