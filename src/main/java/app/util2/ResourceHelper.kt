/*
 * Resolves strings and colors through the application context, so callers need no Context of their
 * own. Results follow the application's configuration and theme, not those of an activity.
 */
package app.util2

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.evsanex.base.common.BaseApplication

object ResourceHelper{

    fun getContext():Context{
        return BaseApplication.context
    }

        fun getString(@StringRes resId:Int):String{
        return getContext().getString(resId)
    }
    fun getColor(@ColorRes resId:Int):Int{
        // ContextCompat picks the theme-aware lookup where the platform offers it and the older
        // call on earlier APIs.
        return ContextCompat.getColor(getContext(), resId)
    }
}
