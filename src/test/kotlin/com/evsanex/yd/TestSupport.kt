package com.evsanex.yd

import android.Manifest
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLStreamHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.robolectric.RuntimeEnvironment
import app.activity.ActivityStack
import app.cache.CacheManager
import app.mine.repository.MineRepository
import app.user.UserStore
import app.util2.PrefsHelper
import backend.Backend
import com.evsanex.base.data.protocol.UserData
import com.evsanex.yd.activity.MainActivity
import com.evsanex.yd.adapter.MainAdapter
import com.evsanex.yd.app.AppApplication
import org.robolectric.Robolectric
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Android's HttpURLConnection is OkHttp's, which lets a GET carry a streaming mode (the update
 * download sets one); the JVM's refuses it. Set once per JVM (Robolectric loads this file once per
 * sandbox), for every http URL.
 */
private val androidUrlConnections by lazy {
    if (System.getProperty("test.androidUrlConnections") != null) return@lazy
    System.setProperty("test.androidUrlConnections", "set")
    URL.setURLStreamHandlerFactory { protocol ->
        if (protocol != "http") null else object : URLStreamHandler() {
            override fun openConnection(url: URL) = OkHttpUrlConnection(url)
        }
    }
}

private class OkHttpUrlConnection(url: URL) : HttpURLConnection(url) {
    private var response: Response? = null

    override fun connect() {
        if (response == null) response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
    }

    override fun getInputStream(): InputStream = also { connect() }.response!!.body()!!.byteStream()
    override fun getContentLength() = also { connect() }.response!!.body()!!.contentLength().toInt()
    override fun getResponseCode() = also { connect() }.response!!.code()
    override fun getHeaderField(name: String?) = also { connect() }.response!!.header(name ?: "")
    override fun disconnect() = response?.close() ?: Unit
    override fun usingProxy() = false
}

/** Shared steps of the tests: the backend stand-in, a clean app state, waiting for the UI. */
object TestSupport {

    val app: AppApplication get() = RuntimeEnvironment.getApplication() as AppApplication

    /** Starts (once) and resets the backend stand-in, and clears what the app keeps between runs. */
    fun freshStart(): Backend {
        androidUrlConnections
        val backend = Backend.start()
        backend.reset()
        PrefsHelper.putString("token", "")
        PrefsHelper.putString("policy", "")
        UserStore.saveUser(null)
        CacheManager.getInstance(app).clear()
        ActivityStack.instance.finishAll()
        // activities of earlier tests are never destroyed here: drop their event subscriptions
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        return backend
    }

    fun grantAllPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
        )
    }

    /** Signs in through the app's own repository, as the login screen does, and caches the user. */
    fun signIn(phone: String = "13800000001", password: String = "abc123"): UserData {
        val user = MineRepository().login(phone, password).blockingFirst().data
        UserStore.saveUser(user)
        return user
    }

    /** Runs the main looper until [condition] holds, for at most [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(10)
        }
    }

    fun waitForToast(text: String) = try {
        waitUntil { ShadowToast.getTextOfLatestToast() == text }
    } catch (e: AssertionError) {
        throw AssertionError("no toast \"$text\", the last one: \"${ShadowToast.getTextOfLatestToast()}\"")
    }

    /** The activity the app started last, checked against [cls]. */
    fun <T : Activity> nextStarted(cls: Class<T>): android.content.Intent {
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("no activity started")
        if (intent.component?.className != cls.name) throw AssertionError("started ${intent.component?.className}, not ${cls.name}")
        return intent
    }

    /** Opens the main screen (a user must be cached) and taps tab [index]; returns its page. */
    fun <T : Fragment> openTab(index: Int): T {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.tab).getChildAt(index).performClick()
        @Suppress("UNCHECKED_CAST")
        val page = (main.findViewById<ViewPager>(R.id.content).adapter as MainAdapter).getItem(index) as T
        waitUntil { page.isResumed }
        return page
    }
}
