/*
 * Downloads a bitmap over HTTP and saves bitmaps as JPEG files under a "ybf" folder on external
 * storage. Both methods catch and print exceptions instead of throwing them. downloadBitmap
 * returns null on any failure, and saveBitmap asks the media scanner to index the file only after
 * a successful write.
 */
package app.util2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

object ImageSaver {
        fun downloadBitmap(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            // Reading contentLength opens the connection itself and gives -1 when the server sends
            // no length.
            val length = conn.contentLength
            conn.connect()
            val input = conn.inputStream
            // The buffer is sized to the body when its length is known, otherwise it uses the
            // default size.
            val bis = if (length > 0) BufferedInputStream(input, length) else BufferedInputStream(input)
            // decodeStream returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(bis)
            bis.close()
            input.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }

        fun saveBitmap(activity: FragmentActivity,bitmap: Bitmap){
        // mkdir creates only this one level, and its result is not checked.
        val file = File(Environment.getExternalStorageDirectory(), "ybf")
        if (!file.exists()) {
            file.mkdir()
        }
        // Example: a save at millis 1700 gives "ybf1700.jpg", so names are unique per millisecond.
        val fileName = "ybf" + System.currentTimeMillis() + ".jpg"
        val picFile = File(file, fileName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(picFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            fos?.close()
            // Returning here skips the scanner broadcast for a file whose write failed.
            return
        }

        // This broadcast asks the media scanner to index the new file so it appears in the
        // gallery.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(picFile)
        activity.sendBroadcast(intent)
    }
}
