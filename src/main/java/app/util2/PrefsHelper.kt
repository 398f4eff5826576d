/*
 * Stores strings in a private SharedPreferences file named "table". The file is opened from the
 * application context when the object is first used, and one editor is reused for every write.
 */
package app.util2

import android.content.Context
import com.evsanex.base.common.BaseApplication

object PrefsHelper{
    private val sharedPreferences = BaseApplication.context
            .getSharedPreferences("table", Context.MODE_PRIVATE)
    private var editor = sharedPreferences.edit()

    fun getString(key:String):String{
        // A missing key returns "", so an absent value cannot be told apart from a stored empty
        // string.
        return sharedPreferences.getString(key,"")!!
    }
    fun putString(key:String,value:String){
        editor.putString(key,value)
        // commit writes to disk synchronously on the caller's thread.
        editor.commit()
    }
}
