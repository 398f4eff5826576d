/*
 * A dialog that builds its layout in code: a message line, five NumberPicker wheels for year,
 * month, day, hour and minute, and a confirm button. Every wheel reads and writes the one shared
 * Calendar, which starts at the creation time, and each change rewrites the message through
 * showMessage. The setters must be called before the dialog is first shown, since onCreate reads
 * the year limit then. Confirm passes the calendar's time to the listener and dismisses.
 */
package com.evsanex.base.widgets.pickTime

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.evsanex.base.widgets.pickTime.bean.DateType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date and time picker dialog: one wheel per field, the chosen value shown above them in the
 * message format, and a confirm button that hands the date to the listener.
 */
class DatePickDialog(context: Context) : Dialog(context) {

    private var yearLimit = 0
    private var type = DateType.TYPE_YMDHM
    private var messageFormat = "yyyy-MM-dd HH:mm"
    private var onSureListener: OnSureListener? = null
    /**
     * Fields that have no wheel, such as seconds, keep their values from creation time.
     */
    private val calendar = Calendar.getInstance()
    private lateinit var messageView: TextView

    fun setYearLimit(yearLimit: Int) {
        this.yearLimit = yearLimit
    }

    fun setType(type: DateType) {
        this.type = type
    }

    fun setMessageFormat(format: String) {
        messageFormat = format
    }

    fun setOnSureListener(listener: OnSureListener) {
        onSureListener = listener
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(32, 32, 32, 32)
        messageView = TextView(context)
        messageView.gravity = Gravity.CENTER
        root.addView(messageView)
        val wheels = LinearLayout(context)
        val year = calendar.get(Calendar.YEAR)
        // The year range is centred on the current year: for year Y and yearLimit 5 it spans Y-5
        // to Y+5; the default 0 leaves a single year.
        wheels.addView(wheel(Calendar.YEAR, year - yearLimit, year + yearLimit, 0))
        // Calendar.MONTH counts from 0, so offset -1 shows January as 1: shown value = field + 1,
        // and a pick of 12 stores 11.
        wheels.addView(wheel(Calendar.MONTH, 1, 12, -1))
        wheels.addView(wheel(Calendar.DAY_OF_MONTH, 1, 31, 0))
        wheels.addView(wheel(Calendar.HOUR_OF_DAY, 0, 23, 0))
        wheels.addView(wheel(Calendar.MINUTE, 0, 59, 0))
        root.addView(wheels)
        val sure = Button(context)
        sure.text = "确定"
        sure.setOnClickListener {
            onSureListener?.onSure(calendar.time)
            dismiss()
        }
        root.addView(sure)
        setContentView(root)
        showMessage()
    }

    /** A wheel for one calendar field; offset maps the shown value to the field's value. */
    private fun wheel(field: Int, min: Int, max: Int, offset: Int) = NumberPicker(context).apply {
        minValue = min
        maxValue = max
        value = calendar.get(field) - offset
        setOnValueChangedListener { _, _, newValue ->
            calendar.set(field, newValue + offset)
            showMessage()
        }
    }

    private fun showMessage() {
        // Formatted again on each change with Locale.CHINA, using whatever format setMessageFormat
        // last set.
        messageView.text = SimpleDateFormat(messageFormat, Locale.CHINA).format(calendar.time)
    }

    interface OnSureListener {
        fun onSure(date: Date)
    }
}
