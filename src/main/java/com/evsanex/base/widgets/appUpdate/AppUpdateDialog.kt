/*
 * Shows an update prompt for a CheckVersion that must be given through setData before the view is
 * built. If a valid APK for that version is already cached, an install button replaces the cancel
 * and confirm row. Confirm starts a DownloadApp thread: downloadFile streams the APK and posts its
 * size and progress to the handler as codes 2 and 1. On any exception, code 3 restores the
 * buttons; after a finished download the thread passes the file to AppUpdater.installApk.
 */
package com.evsanex.base.widgets.appUpdate

import android.annotation.SuppressLint
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.activity.ActivityStack
import app.util.isValidApkFile
import app.util.setOnViewClick
import com.daimajia.numberprogressbar.NumberProgressBar
import app.util2.AppUpdater
import com.evsanex.base.R
import com.evsanex.base.data.protocol.CheckVersion
import com.evsanex.base.widgets.baseDialog.BaseCenterDialogFragment
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class AppUpdateDialog : BaseCenterDialogFragment() {
    /**
     * Read by initView, so setData must run before the view is created.
     */
    private var mVersion: CheckVersion? = null

    /**
     * Cached APK path for this version, assigned in initView and used by the install button.
     */
    private var appFile: File? = null

    override fun getLayoutId(): Int {
        return R.layout.lib_base_layout_update_app_dialog
    }


    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvInfo)
            .text = mVersion?.android?.info
        requireView().findViewById<TextView>(R.id.tvVersionName)
            .text = String.format(
            resources.getString(R.string.lib_base_update_new_version),
            mVersion?.android?.version
        )

        //检查之前是否下载过APK文件
        appFile = AppUpdater.getApkFile(mVersion?.android?.version)
        // An existing file is checked for integrity before install is offered; a corrupt one is
        // deleted so it can be downloaded again.
        if (appFile!!.exists()) {
            if (isValidApkFile(requireContext(), appFile!!.absolutePath)) {
                //安装包校验成功，APK文件是完整的
                requireView().findViewById<LinearLayout>(R.id.llCancelOrConfirm).visibility =
                    View.GONE
                requireView().findViewById<Button>(R.id.btnInstall).visibility = View.VISIBLE
            } else {
                //安装包校验失败，APK文件是损坏的
                appFile!!.delete()
            }
        }

        // 0 lets the user postpone the update, any other value forces it
        val flag = mVersion?.android?.force_flag?.toInt()
        // A flag of 0 gives a later button that dismisses; any other value, including null, turns
        // the button into an exit that closes the app.
        if (flag == 0) {
            requireView().findViewById<Button>(R.id.btnCancelUpdate).setOnViewClick {
                dismiss()
            }
            requireView().findViewById<Button>(R.id.btnCancelUpdate)
                .text = getString(R.string.lib_base_update_later)
        } else {
            requireView().findViewById<Button>(R.id.btnCancelUpdate)
                .text = getString(R.string.lib_base_exit_app)
            requireView().findViewById<Button>(R.id.btnCancelUpdate).setOnViewClick {
                //退出应用
                ActivityStack.instance.exitApp(requireContext())
            }
        }
        // The failure code 3 reverses this layout change.
        requireView().findViewById<Button>(R.id.btnConfirmUpdate).setOnViewClick {
            //更新APK
            requireView().findViewById<LinearLayout>(R.id.llCancelOrConfirm).visibility = View.GONE
            requireView().findViewById<NumberProgressBar>(R.id.progressBar).visibility =
                View.VISIBLE
            DownloadApp().start()
        }

        requireView().findViewById<Button>(R.id.btnInstall).setOnViewClick {
            AppUpdater.installApk(appFile!!, requireContext())
        }
    }


    fun setData(version: CheckVersion) {
        mVersion = version
    }


    /**
     * Code 1 sets progress to bytes received so far, 2 sets max to the content length and 3 shows
     * the buttons again. view is null once the view is destroyed, so late messages are dropped.
     * Returning false also lets the Handler's own handleMessage run.
     */
    @SuppressLint("HandlerLeak")
    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            //更新进度
            1 -> view?.findViewById<NumberProgressBar>(R.id.progressBar)
                ?.setProgress(msg.obj as Int)
            //开始下载
            2 -> view?.findViewById<NumberProgressBar>(R.id.progressBar)
                ?.setMax(msg.obj as Int)
            //下载失败：重新显示按钮
            3 -> {
                view?.findViewById<LinearLayout>(R.id.llCancelOrConfirm)?.visibility = View.VISIBLE
                view?.findViewById<NumberProgressBar>(R.id.progressBar)?.visibility = View.GONE
            }
            else -> {
            }
        }
        false
    })

    inner class DownloadApp : Thread() {
        override fun run() {
            try {
                val file: File = downloadFile()
                // Gives this worker thread a looper before the install call runs on it.
                Looper.prepare()
                AppUpdater.installApk(file, requireContext());
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, from storage, connection, stream or install, ends as code 3.
                handler.sendEmptyMessage(3)
            }
        }
    }

    @Throws(Exception::class)
    private fun downloadFile(): File {
        //判断SD卡是否存在
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val downloadUrl: String? = mVersion?.android?.download_apk_url
            val url = URL(downloadUrl)
            val conn = url.openConnection() as HttpURLConnection
            // Limits of 5000 ms for connecting and for each read wait.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.setChunkedStreamingMode(0)
            val downloadMsg = Message()
            downloadMsg.what = 2
            // contentLength is -1 when the server sends no length.
            downloadMsg.obj = conn.contentLength
            handler.sendMessage(downloadMsg)

            val input = conn.inputStream

            val file = AppUpdater.getApkFile(mVersion?.android?.version)
            // mkdirs creates any missing parent directories so FileOutputStream can open the file.
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs() // 如果有一些中间目录不存在,那么都创建出来(确保目录存在,这样下边缓存apk的时候才不会出错)
            }

            val fos = FileOutputStream(file)
            val bis = BufferedInputStream(input)
            val buffer = ByteArray(1024)
            var len = 0
            var total = 0
            // Reads up to 1024 bytes per pass until -1 marks the end of the stream; for a
            // 2500-byte file, total posts progress 1024, 2048, then 2500.
            while (bis.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
                total += len
                // A new Message for each chunk, because a sent Message belongs to the queue until
                // it is handled.
                val msg = Message()
                msg.what = 1
                msg.obj = total
                handler.sendMessage(msg)
            }
            // The file is returned only after the output is closed, so the installer gets the full
            // APK.
            fos.close()
            bis.close()
            input.close()
            return file
        }
        throw IOException("未发现有SD卡")
    }

    /**
     * Only delegates to the superclass, so a running download thread keeps going and its messages
     * then find view null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
