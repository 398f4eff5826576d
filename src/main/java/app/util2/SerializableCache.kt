/*
 * Caches Serializable objects as JSON in SharedPreferences, using one preferences file per class,
 * named by its full class name, with entries under caller-chosen keys. Values are converted
 * through JsonHelper in both directions, so only what Gson can write round-trips. The Serializable
 * bound only limits which types can be passed. clearCache wipes every key stored for a class.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import com.evsanex.base.common.BaseApplication
import java.io.Serializable

@SuppressLint("StaticFieldLeak")
object SerializableCache{

    /**
     * The application context lives as long as the process, which is why the static-field lint
     * warning is suppressed.
     */
    private val appContext = BaseApplication.context

    fun <T:Serializable> clearCache(clazz:Class<T>){
        appContext.getSharedPreferences(clazz.name,Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply()
    }

    fun <T:Serializable> getCache(key:String,clazz:Class<T>):T?{
        val json = appContext.getSharedPreferences(clazz.name,Context.MODE_PRIVATE)
                .getString(key,null)
        // A missing key gives null, and malformed JSON also gives null through JsonHelper.
        return json?.let {
            JsonHelper.fromJson(json,clazz)
        }
    }

    fun <T : Serializable> putCache(serializable: T?,key:String):Boolean{
        if(serializable==null){
            return false
        }
        // The file is chosen by the runtime class, so a subclass instance is stored under the
        // subclass's name and cannot be read back with the parent class.
        val editor = appContext.getSharedPreferences(serializable.javaClass.name,Context.MODE_PRIVATE)
                .edit()
        editor.putString(key,JsonHelper.toJson(serializable))
        // commit is synchronous and returns false if the write fails.
        return editor.commit()
    }
}
