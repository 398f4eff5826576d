package app.cache

import android.content.Context
import android.content.SharedPreferences

/**
 * Small key-value store of the app (the push alias lives here), kept in its own preferences file.
 */
class CacheManager private constructor(private val preferences: SharedPreferences) {

    fun put(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? = preferences.getString(key, null)

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        fun getInstance(context: Context?) =
            CacheManager(context!!.applicationContext.getSharedPreferences("cache", Context.MODE_PRIVATE))
    }
}
