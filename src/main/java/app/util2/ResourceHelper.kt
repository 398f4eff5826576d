package app.util2

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.evsanex.base.common.BaseApplication

object ResourceHelper{

    fun getContext2():Context{
        return BaseApplication.context
    }

        fun getString2(@StringRes resId:Int):String{
        return getContext2().getString(resId)
    }
    fun getColor(@ColorRes resId:Int):Int{
        return ContextCompat.getColor(getContext2(), resId)
    }
}
