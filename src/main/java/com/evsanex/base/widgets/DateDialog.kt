/*
 * Shows a year-month-day-hour-minute picker and returns the chosen date as text. The same pattern
 * string sets the dialog's message format and the returned text, so the caller gets back exactly
 * the layout it asked for.
 */
package com.evsanex.base.widgets

import androidx.fragment.app.FragmentActivity

import com.evsanex.base.widgets.pickTime.DatePickDialog
import com.evsanex.base.widgets.pickTime.bean.DateType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateDialog {
    fun show(format:String,activity: FragmentActivity,callback:DateCallback){
        val dialog = DatePickDialog(activity)
        dialog.setYearLimit(15)
        dialog.setType(DateType.TYPE_YMDHM)
        dialog.setMessageFormat(format)
        dialog.setOnSureListener(object : DatePickDialog.OnSureListener{
            override fun onSure(date: Date) {
                // A new formatter is built for each selection. An invalid pattern makes the
                // SimpleDateFormat constructor throw IllegalArgumentException.
                callback.getDate(SimpleDateFormat(format, Locale.CHINA).format(date))
            }
        })
        dialog.show()
    }
    interface DateCallback{
        fun getDate(date: String)
    }
}
