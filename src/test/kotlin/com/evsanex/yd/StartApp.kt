/*
 * Builds the launcher activity through its whole start under Robolectric, then runs the main
 * looper for about four seconds of wall time so work that other threads post, such as backend
 * replies, reaches the screen. Every shown window root is then printed as an indented view tree
 * and painted into one bitmap, in the order WindowManagerGlobal lists them.
 */
package com.evsanex.yd

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import backend.Backend
import com.evsanex.yd.TestSupport.app
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, as its host would run it (mvn -q test -Dtest=StartApp): the backend stand-in,
 * then the launcher activity; after the splash it prints the visible screen and writes
 * target/start.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        println("backend stand-in at ${Backend.start().baseUrl}")
        // The launcher is loaded by class name from the manifest's launch intent, so an app
        // without one fails here at the !!.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<android.app.Activity>, launcher).setup().get()
        val end = System.currentTimeMillis() + 4000
        // One idle runs only what is queued now; repeating it every 50 ms also runs what
        // background threads post later.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val global = WindowManagerGlobal.getInstance()
        val roots = global.viewRootNames.map { global.getRootView(it) }.filter { it.isShown }
        println("screen of ${activity.javaClass.simpleName}:")
        roots.forEach { print(it, 0) }
        // At xhdpi the 360x640dp screen is 720x1280 px, so the activity window sets the size; with
        // no shown root, maxOf throws.
        val width = roots.maxOf { it.width }
        val height = roots.maxOf { it.height }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEach { root ->
            val params = root.layoutParams as? WindowManager.LayoutParams
            // A dimAmount of 0.6 gives alpha 153, darkening only the windows already painted, that
            // is, those listed before this one.
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // The screen offset puts a centred dialog where it shows, and save and restore keep
            // the offsets from adding up across roots.
            val location = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun print(view: View, depth: Int) {
        // A view that is not VISIBLE is skipped with its whole subtree, and runCatching drops ids
        // that have no resource entry name.
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") +
            (text?.let { " \"$it\"" } ?: "") + " ${view.width}x${view.height}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
