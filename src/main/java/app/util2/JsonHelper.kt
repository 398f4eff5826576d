/*
 * Converts between objects and JSON with a Gson that writes null fields. A fresh Gson is built for
 * each call, and fromJson returns null instead of throwing on any failure.
 */
package app.util2

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object JsonHelper{

        fun <T> fromJson(json:String,clazz:Class<T>):T?{
        val gson = createGson()
            return try {
                gson.fromJson(json,clazz)
            } catch (e:Exception){
                e.printStackTrace()
                null
            }
    }

    fun createGson():Gson{
        return GsonBuilder().run {
            // Null fields are written as "key": null instead of being left out.
            serializeNulls()
            create()
        }
    }

    fun <T : Any> toJson(obj:T):String{
        return createGson().toJson(obj)
    }

}
