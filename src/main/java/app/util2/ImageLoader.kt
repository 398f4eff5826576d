/*
 * Wraps Glide for showing images in ImageViews and for fetching full-size files. The display
 * methods load asynchronously into the view with center-crop, and the URI and URL variants use a
 * shared placeholder for both loading and error. The loadFile methods block the calling thread
 * until Glide has the original-size file.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.evsanex.base.R
import java.io.File

object ImageLoader{
        fun displayUri(context: Context,uri: Uri,iv:ImageView){
        Glide
                .with(context)
                .load(uri)
                .placeholder(R.drawable.lib_base_icon_placeholder)
                .error(R.drawable.lib_base_icon_placeholder)
                .centerCrop()
                .into(iv)
    }
        /**
         * get() blocks until the download finishes, and Glide rejects this call on the main
         * thread; failures are rethrown as ExecutionException.
         */
        fun loadFileFromUri(context: Context, uri: Uri):File{
                return Glide
                .with(context)
                .downloadOnly()
                .load(uri)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
    }
        fun loadFileFromUrl(context: Context, url: String):File{
        return Glide
                .with(context)
                .downloadOnly()
                .load(url)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
    }
    fun displayUrl(context: Context,url: String,iv:ImageView){
        Glide
                .with(context)
                .load(url)
                .placeholder(R.drawable.lib_base_icon_placeholder)
                .error(R.drawable.lib_base_icon_placeholder)
                .centerCrop()
                .into(iv)
    }
    /**
     * No placeholder or error image is set, because the bitmap is already in memory.
     */
    fun displayBitmap(context: Context, bitmap: Bitmap, iv: ImageView){
        Glide
                .with(context)
                .load(bitmap)
                .centerCrop()
                .into(iv)
    }
}
