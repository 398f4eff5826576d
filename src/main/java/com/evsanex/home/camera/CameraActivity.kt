/*
 * Takes a photo with CameraView, shows it for confirmation and returns a content URI to the
 * caller, while AMap fetches a single address fix for display. initViews wires the buttons and
 * camera first, then starts location. onPictureTaken stores the capture in captureResult and shows
 * a preview. Confirming writes that capture to external storage, sets the URI as the result and
 * finishes. Retry only hides the preview, so the next capture overwrites captureResult. A frame
 * processor also converts NV21 preview frames to bitmaps.
 */
package com.evsanex.home.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import androidx.core.content.FileProvider
import app.util.setGone
import app.util.setOnSingleClick
import app.util.setOnViewClick
import app.util.setVisible
import app.util2.ImageLoader
import app.util2.ToastHelper
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.home.R
import kotlinx.android.synthetic.main.module_home_activity_camera.*
import java.io.ByteArrayOutputStream
import java.io.File

class CameraActivity : BaseActivity() {

    /**
     * Created in initLocation and released in onDestroy.
     */
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * Set by CaptureCallback. btnConfirm reads it with !!, so confirming relies on a picture
     * having been taken first.
     */
    private var captureResult: PictureResult? = null

    /**
     * Only errorCode 0 counts as success and shows the address. Any other code shows errorInfo in
     * a toast, and a null location is ignored.
     */
    private val locationListener = AMapLocationListener { location ->
        location?.let {
            if (it.errorCode == 0) {
                tvLocation.text = it.address
            } else ToastHelper.showCenteredToast("定位失败!${it.errorInfo}")
        }
    }

    private fun initLocation() {
        locationClient = AMapLocationClient(applicationContext)
        locationOption = createLocationOption()
        locationClient?.setLocationOption(locationOption)
        locationClient?.setLocationListener(locationListener)
        locationClient?.startLocation()
        tvUserName.text = getUserData()?.user_realname
    }

    /**
     * Asks for one high-accuracy fix with an address, since the listener displays it, and an HTTP
     * timeout of 30000 ms.
     */
    private fun createLocationOption(): AMapLocationClientOption {
        return AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isGpsFirst = false
            httpTimeOut = 30000
            interval = 2000
            isNeedAddress = true
            isOnceLocation = true
            isOnceLocationLatest = false
            // This is a static setter on the class, not a property of the instance being built.
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
            isSensorEnable = false
            isWifiScan = true
            isLocationCacheEnable = true
        }
    }

    /**
     *@describe 绑定监听器
     **/
    private fun bindClickListeners() {
        btnCancel.setOnViewClick {
            finish()
        }
        btnRetry.setOnViewClick {
            // Hiding the preview lets the user capture again.
            rlPreview.setGone()
        }
        btnConfirm.setOnViewClick {
            // 获取当前时间
            val currentTime = System.currentTimeMillis()
            // The extension follows the capture format: JPEG gives "jpg" and DNG gives "dng".
            val extension = when (captureResult!!.format) {
                PictureFormat.JPEG -> "jpg"
                PictureFormat.DNG -> "dng"
            }
            // The file name is the current millisecond timestamp plus that extension, placed in
            // the root of external storage.
            val photoFile = File(
                Environment.getExternalStorageDirectory(),
                "$currentTime.$extension"
            )
            // The callback receives the written file, or null when the write failed.
            CameraUtils.writeToFile(captureResult!!.data, photoFile, FileCallback {
                if (it != null) {
                    // The authority must match a FileProvider declared for this package, or
                    // getUriForFile throws.
                    val fileUri = FileProvider.getUriForFile(
                        this,
                        "$packageName.fileProvider",
                        photoFile
                    )
                    val intent = Intent()
                    intent.putExtra("picture_uri", fileUri)
                    // The result is set only on success; on failure the activity still finishes,
                    // without a result intent.
                    setResult(Activity.RESULT_OK, intent)
                } else {
                    ToastHelper.showCenteredToast("文件不存在!")
                }
                // Once the write is done: the written file is scanned and the screen closes 500 ms
                // later, with the result set above.
                sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(photoFile)))
                Handler().postDelayed({ finish() }, 500)
            })
        }
        btnCapturePicture.setOnSingleClick {
            takePicture()
        }
        // Sets up the Camera View
        camera.setLifecycleOwner(this)
        // The callback stores each capture and shows its preview.
        camera.addCameraListener(CaptureCallback())
        camera.addFrameProcessor(PreviewFrameJpegListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_home_activity_camera)
    }

    override fun onDestroy() {
        super.onDestroy()
        locationClient?.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Opens the camera only when every permission was granted and it is not already open. An
        // empty grantResults also passes the all check.
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED } && !camera.isOpened) {
            // 打开相机
            camera.open()
        }
    }

    /**
     * Camera listeners are bound before location starts.
     */
    override fun initViews() {
        bindClickListeners()
        initLocation()
    }

    private fun takePicture() {
        // Taps during a capture in progress are ignored, so only one capture runs at a time.
        if (camera.isTakingPicture) return
        camera.takePicture()
    }

    inner class CaptureCallback : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            captureResult = result
            // The bitmap arrives asynchronously and may be null. The preview is made visible
            // either way.
            result.toBitmap {
                rlPreview.setVisible()
                it?.let { bitmap -> ImageLoader.displayBitmap(this@CameraActivity, bitmap, ivPreview) }
            }
        }
    }


    object PreviewFrameJpegListener : FrameProcessor {
        override fun process(frame: Frame) {
            // Only NV21 frames backed by a ByteArray are converted; all other frames are skipped.
            if (frame.format == ImageFormat.NV21 && frame.dataClass == ByteArray::class.java) {
                val data = frame.getData<ByteArray>()
                val yuv = YuvImage(data, frame.format,
                    frame.size.width, frame.size.height, null)
                val out = ByteArrayOutputStream()
                // Compresses the whole frame, a rect from 0,0 to its full size, at JPEG quality
                // 100 before decoding it back into a Bitmap.
                yuv.compressToJpeg(Rect(0, 0,frame.size.width, frame.size.height), 100, out) //输出流
                val bytes = out.toByteArray()
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                bitmap.toString()
            }
        }
    }
}
