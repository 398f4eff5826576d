/*
 * Keeps a process-wide stack of pushed activities so they can be finished singly or all at once;
 * exitApp finishes all of them, then kills background processes and ends the process.
 */
package app.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack

/**
 * Activity 管理对象
 */
class ActivityStack private constructor() {
    private val activities = Stack<Activity>()

    fun push(activity: Activity) {
        activities.add(activity)
    }

    fun exitApp(context: Context) {
        this.finishAll()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.killBackgroundProcesses(context.packageName)
        System.exit(0)
        // Only reached if System.exit returns; the throw makes sure exitApp never returns
        // normally.
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
    }

    fun finishActivity(activity: Activity) {
        activity.finish()
        activities.remove(activity)
    }

    fun finishAll() {
        activities.forEach { activity -> activity.finish() }
        activities.clear()
    }

    companion object {
        val instance by lazy { ActivityStack() }
    }
}
