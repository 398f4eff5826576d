package com.evsanex.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.hardware.Camera
import android.media.CamcorderProfile
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import backend.Backend
import com.amap.api.location.AMapLocationClient
import com.evsanex.home.camera.CameraActivity
import com.evsanex.home.mvp.ui.activity.CreateReportActivity
import com.evsanex.yd.TestSupport
import com.evsanex.yd.TestSupport.nextStarted
import com.evsanex.yd.TestSupport.waitUntil
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Preview
import com.zhihu.matisse.ui.MatisseActivity
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

private val sdcard: Path by lazy { Files.createTempDirectory("sdcard") }

/** A 64 x 48 blue picture in [format]. */
private fun picture(format: Bitmap.CompressFormat): ByteArray = ByteArrayOutputStream().also {
    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(format, 90, it)
}.toByteArray()

/**
 * Robolectric's camera leaves the four-callback takePicture, the one CameraView calls, to the native
 * camera, which never answers: this one answers as a device does, on the camera's thread, with a JPEG.
 */
@Implements(Camera::class)
class JpegCamera : ShadowCamera() {
    @field:RealObject
    private lateinit var camera: Camera

    @Implementation
    protected fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, postview: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        Handler(Looper.myLooper()!!).post {
            shutter?.onShutter()
            jpeg?.onPictureTaken(picture(Bitmap.CompressFormat.JPEG), camera)
        }
    }
}

/** The report form's photos: the single photo from the camera, the grid's from the picker, each uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp", shadows = [JpegCamera::class])
class ReportPhotoTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = TestSupport.freshStart()
        ShadowToast.reset()
        // FileProvider keeps the external storage path it first resolves (an earlier test's, in a full run): one
        // for all these tests, and FileProvider's cache emptied
        ShadowEnvironment.setExternalStorageDirectory(sdcard)
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        // a back camera, and the video profile CameraView's Camera1 engine reads when it opens one
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
            ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_LOW, 0, 0, 0, 30, 640, 480, 0, 0, 0, 0))
    }

    private fun uploads() = backend.fileDir.list()!!.filter { it.startsWith("upload_") }.toSet()

    /** Waits for the upload's toast; returns the one file the backend got since [before], checked to be a picture. */
    private fun uploaded(before: Set<String>): String {
        TestSupport.waitForToast("图片上传成功!")
        val name = (uploads() - before).single()
        assertNotNull(BitmapFactory.decodeFile(File(backend.fileDir, name).path))
        return name
    }

    /** Taps the photo row's image and 拍照 in the sheet; opens the camera the form started, its preview ready. */
    private fun openCamera(form: CreateReportActivity): CameraActivity {
        form.findViewById<View>(R.id.imgOne).performClick()
        waitUntil { form.supportFragmentManager.findFragmentByTag("media")?.view != null }
        form.supportFragmentManager.findFragmentByTag("media")!!.requireView().findViewById<View>(R.id.tvCamera).performClick()
        val controller = Robolectric.buildActivity(CameraActivity::class.java, nextStarted(CameraActivity::class.java)).create()
        // Robolectric draws no GL surface: the preview is CameraView's SurfaceView, its surface reported ready here
        val view = controller.get().findViewById<CameraView>(R.id.camera)
        view.preview = Preview.SURFACE
        controller.start().postCreate(null).resume().visible()
        val holder = shadowOf(view.findViewById<SurfaceView>(R.id.surface_view)).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, PixelFormat.OPAQUE, 320, 1200) }
        waitUntil { view.isOpened }
        return controller.get()
    }

    /** Taps the shutter and waits for the picture's preview. */
    private fun shoot(camera: CameraActivity) {
        camera.findViewById<View>(R.id.btnCapturePicture).performClick()
        waitUntil { camera.findViewById<View>(R.id.rlPreview).visibility == View.VISIBLE }
    }

    /** Takes a photo, confirms it, lets the camera close (500 ms on) and hands its result to the form. */
    private fun takePhoto(form: CreateReportActivity, camera: CameraActivity = openCamera(form)) {
        shoot(camera)
        val scans = { shadowOf(form.application).broadcastIntents.filter { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE } }
        val scanned = scans().size
        camera.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(scanned, scans().size) // the scan and the close wait for the written file
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); camera.isFinishing }
        assertTrue(File(scans().last().data!!.path!!).isFile)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        shadowOf(form).receiveResult(camera.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
    }

    /** Puts a PNG in the device's pictures folder and taps grid [slot]: the picker returns it to the form. */
    private fun pickForGrid(form: CreateReportActivity, slot: Int) {
        File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "shelf.png").writeBytes(picture(Bitmap.CompressFormat.PNG))
        form.findViewById<View>(slot).performClick()
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, nextStarted(MatisseActivity::class.java)).setup().get()
        shadowOf(form).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun cameraPhotoIsTakenShownAndUploaded() {
        val form = WorkFlow.createReport(WorkFlow.openWorkList(1))
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.25,120.16,浙江省,杭州市,上城区,浙江省杭州市上城区浣纱路261号,杭州市第一人民医院")
        val camera = try {
            openCamera(form).also { waitUntil { text(it.window.decorView, R.id.tvLocation) == "浙江省杭州市上城区浣纱路261号" } }
        } finally {
            System.clearProperty(AMapLocationClient.LOCATION_PROPERTY)
        }
        assertEquals("张三", text(camera.window.decorView, R.id.tvUserName))
        shoot(camera)
        camera.findViewById<View>(R.id.btnRetry).performClick()
        assertEquals(View.GONE, camera.findViewById<View>(R.id.rlPreview).visibility)
        Thread.sleep(1100) // the shutter answers one tap a second
        val before = uploads()
        takePhoto(form, camera)
        val uri = shadowOf(camera).resultIntent.getParcelableExtra<Uri>("picture_uri")!!
        assertEquals("com.evsanex.yd.fileProvider", uri.authority)
        assertNotNull(BitmapFactory.decodeFile(File(sdcard.toFile(), uri.lastPathSegment!!).path))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.imgOne).visibility)
        assertEquals("jpeg", uploaded(before).substringAfter('.'))
    }

    @Test
    fun theClockInPhotoAndTheSitePhotosAreSavedUnderTheirOwnItems() {
        val form = WorkFlow.createReport(WorkFlow.openWorkList(1))
        var before = uploads()
        takePhoto(form)
        val photo = uploaded(before)
        // the first slot's photo is picked again: its new one replaces it
        val sitePhotos = listOf(R.id.img1, R.id.img2, R.id.img1).map { slot ->
            before = uploads()
            ShadowToast.reset()
            pickForGrid(form, slot)
            uploaded(before).also { assertEquals("png", it.substringAfter('.')) }
        }
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.2741,120.1551,浙江省,杭州市,上城区,浙江省杭州市上城区解放路1号,解放路")
        try {
            fillVisitForm(form)
            // the title typed and then cleared is saved empty
            formRow(form, "拜访主题").findViewById<EditText>(R.id.etHint).setText("")
        } finally {
            System.clearProperty(AMapLocationClient.LOCATION_PROPERTY)
        }
        form.findViewById<View>(R.id.tvSaveReport).performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { form.isFinishing }

        val values = backend.rows("work_reports").single { it["id"].asInt == 10 }.getAsJsonObject("values")
        assertEquals(photo, values["108"].asString.substringAfterLast('/'))
        assertEquals(listOf(sitePhotos[2], sitePhotos[1]), JsonParser().parse(values["109"].asString).asJsonArray.map { it.asString.substringAfterLast('/') })
        assertEquals("", values["101"].asString)
    }
}
