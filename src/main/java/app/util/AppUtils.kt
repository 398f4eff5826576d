/*
 * Standalone top-level helpers with no shared state: APK archive validation, MIME type lookup from
 * a URL's extension, reading the cached user, reading the app's version code and name, and
 * wrapping text in an absolute-size span. The package lookups catch their failures and return
 * false, 0 or an empty string.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.webkit.MimeTypeMap
import app.util2.LogHelper
import app.util2.SerializableCache
import com.evsanex.base.data.protocol.UserData
import java.util.Locale

/**
 * 检查是否是合法的 Apk 安装包
 *
 * @param archiveFilePath Apk 文件路径
 * @return 是否是合法的 Apk 文件
 */
fun isValidApkFile(context: Context, archiveFilePath: String): Boolean {
    // Any exception thrown while parsing the archive counts as invalid, as does a null
    // PackageInfo.
    return try {
        context.packageManager.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES) != null
    } catch (e: Exception) {
        false
    }
}

/**
 * 获取Url对应的MimeType
 */
fun getMimeType(url: String): String? {
    var type: String? = null
    // Encoding first (the URL's separators kept) lets URLs with spaces or non-ASCII characters
    // still yield an extension; otherwise the lookup returns an empty one.
    val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(url, "/:?#&="))
    // With no extension the result stays null; otherwise the extension is lowercased in the
    // default locale before the lookup.
    if (!TextUtils.isEmpty(extension)) {
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension!!.lowercase(
            Locale.getDefault()
        ))
    }

    LogHelper.logError("系统定义的MIME类型为：$type")
    return type
}


val isDisabled:Boolean
    get() {
        return false
    }

fun getUser():UserData? {
    // Reads the UserData stored under the key "sp_user" through SerializableCache.
    return SerializableCache.getCache("sp_user",UserData::class.java)
}

/**
 * 获取App版本号
 */
fun getVersionCode(ctx: Context): Int {
    // Stays 0 if the package lookup throws NameNotFoundException.
    var versionCode = 0
    try {
        // 获取软件版本号，对应 AndroidManifest.xml 下 android:versionCode
        versionCode = ctx.applicationContext.packageManager.getPackageInfo(ctx.packageName,
            0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionCode
}


/**
 * 获取App版本名
 */
fun getVersionName(ctx:Context):String {
    var versionName = ""
    try {
        // 获取软件版本名，对应 AndroidManifest.xml 下 android:versionName
        versionName = ctx.applicationContext.packageManager.getPackageInfo(ctx.packageName,
            0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}

fun createSizedText(charSequence: CharSequence, sizePx: Int): CharSequence {
    val spannable: Spannable = SpannableString(charSequence)
    // dip=true makes AbsoluteSizeSpan read sizePx as density-independent pixels, so 14 renders as
    // 28 physical pixels on a 2x screen.
    spannable.setSpan(
        AbsoluteSizeSpan(sizePx, true),
        0,
        spannable.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}
