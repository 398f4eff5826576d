/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api), whose init finds its routes by
 * scanning the APK's dex files. Here the routes come from the @Route annotations of the
 * activities the manifest declares, and the interceptors from the manifest meta-data
 * "arouter.interceptors" (class names, comma separated). Navigation runs the interceptors in
 * priority order on the calling thread, then starts the route's activity.
 */
package com.alibaba.android.arouter.launcher

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

class ARouter private constructor() {

    private val routes = HashMap<String, Class<*>>()
    private val interceptors = ArrayList<IInterceptor>()
    private var application: Application? = null

    fun build(path: String): Postcard = Postcard(path)

    fun destroy() {
        routes.clear()
        interceptors.clear()
        application = null
    }

    internal fun navigation(context: Context?, postcard: Postcard): Any? {
        val app = application ?: throw IllegalStateException("ARouter::Init::Invoke init(context) first!")
        val destination = routes[postcard.path]
        if (destination == null) {
            if (debuggable) Log.w(TAG, "There is no route matched the path [${postcard.path}]")
            return null
        }
        postcard.destination = destination
        postcard.extra = destination.getAnnotation(Route::class.java)?.extras ?: Int.MIN_VALUE
        if (!intercept(postcard, 0)) return null
        val from = context ?: app
        val intent = Intent(from, destination).putExtras(postcard.extras)
        intent.flags = postcard.flags
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
        if (from is Activity && postcard.enterAnim != -1 && postcard.exitAnim != -1) {
            from.overridePendingTransition(postcard.enterAnim, postcard.exitAnim)
        }
        return null
    }

    /** True when every interceptor from [index] on let the postcard continue. */
    private fun intercept(postcard: Postcard, index: Int): Boolean {
        if (index >= interceptors.size) return true
        var continued = false
        var interrupted = false
        interceptors[index].process(postcard, object : InterceptorCallback {
            override fun onContinue(postcard: Postcard) {
                continued = true
            }

            override fun onInterrupt(exception: Throwable?) {
                interrupted = true
            }
        })
        // An interceptor that calls neither callback stops the navigation here at once, whereas
        // ARouter waits for the postcard's timeout and then interrupts it.
        return continued && !interrupted && intercept(postcard, index + 1)
    }

    private fun load(app: Application) {
        destroy()
        application = app
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES)
        info.activities?.forEach { activity ->
            val cls = try {
                Class.forName(activity.name)
            } catch (e: ClassNotFoundException) {
                return@forEach
            }
            cls.getAnnotation(Route::class.java)?.let { routes[it.path] = cls }
        }
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        meta?.getString("arouter.interceptors")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?.map { Class.forName(it) }
            ?.sortedBy { it.getAnnotation(Interceptor::class.java)?.priority ?: Int.MAX_VALUE }
            ?.forEach { cls ->
                val interceptor = cls.getDeclaredConstructor().newInstance() as IInterceptor
                interceptor.init(app)
                interceptors.add(interceptor)
            }
    }

    companion object {
        private const val TAG = "ARouter"
        private val instance = ARouter()
        private var debuggable = false

        @JvmStatic
        fun init(application: Application) = instance.load(application)

        @JvmStatic
        fun getInstance(): ARouter = instance

        @JvmStatic
        fun openLog() {
            debuggable = true
        }

        /**
         * Here openDebug only sets the same logging flag as openLog, whereas in ARouter it turns
         * on debug mode separately from logging.
         */
        @JvmStatic
        fun openDebug() {
            debuggable = true
        }
    }
}
