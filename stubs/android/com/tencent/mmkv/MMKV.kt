/*
 * Stand-in for MMKV (com.tencent:mmkv, not served; its storage is native code). The app only
 * initializes it: this makes MMKV's root folder and returns its path, as MMKV does.
 */
package com.tencent.mmkv

import android.content.Context
import java.io.File

object MMKV {
    @JvmStatic
    fun initialize(context: Context): String {
        val root = File(context.filesDir, "mmkv")
        root.mkdirs()
        return root.absolutePath
    }
}
