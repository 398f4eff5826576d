/*
 * Decides whether to offer an app update and hands a downloaded APK to the system installer.
 * checkVersion compares the server's Android version code with the installed one and shows
 * AppUpdateDialog only when the server's is higher. The companion fixes the shared external folder
 * for APK files, and getApkFile builds a file path there from a version code. installApk then
 * launches the installer for such a file and exits the app through ActivityStack.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import app.activity.ActivityStack
import app.util.getVersionCode
import com.evsanex.base.data.protocol.CheckVersion
import com.evsanex.base.widgets.appUpdate.AppUpdateDialog
import java.io.File

class AppUpdater(private val context: Context, private val fragmentManager: FragmentManager) {

    fun checkVersion(version: CheckVersion){
        // toInt throws NumberFormatException if version_code is not numeric; an equal or lower
        // server code shows nothing.
        if(version.android.version_code.toInt()> getVersionCode(context)){
            val dialog = AppUpdateDialog()
            dialog.setData(version)
            dialog.show(fragmentManager,"updateApp")
        }
    }


    companion object {
        /**
         * Computed once when the companion is first used; the trailing slash lets getApkFile
         * append a bare file name.
         */
        val apkDir:String = Environment.getExternalStorageDirectory().toString()+"/com.evsanex.yd/apk/"

        fun getApkFile(versionCode:String?):File{
            // Example: "12" gives apkDir + "12.apk"; a null versionCode becomes "null.apk" through
            // the string template.
            return File("$apkDir$versionCode.apk")
        }

        fun installApk(file: File, context: Context) {
            val installApkIntent = Intent(Intent.ACTION_VIEW)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //先获取是否有安装未知来源应用的权限
                val packageManager = context.packageManager
                val haveInstallPermission: Boolean = packageManager.canRequestPackageInstalls()
                // The permission request is not awaited, so the installer intent below is started
                // whatever the user answers.
                if (!haveInstallPermission) {
                    //没有权限
                    ActivityCompat.requestPermissions(
                            context as Activity,
                            arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES),
                            17
                    )
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val contentUri =
                        FileProvider.getUriForFile(context, context.packageName + ".fileProvider",file)
                installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                installApkIntent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            } else {
                installApkIntent.setDataAndType(
                        Uri.fromFile(file),
                        "application/vnd.android.package-archive"
                )
                // NEW_TASK is only added on the pre-N branch.
                installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(installApkIntent)
            // The app exits right after starting the installer, so the running process does not
            // stay alive beside the new version.
            ActivityStack.instance.exitApp(context)
        }

    }
}
