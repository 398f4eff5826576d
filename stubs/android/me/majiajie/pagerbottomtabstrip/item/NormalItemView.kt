/*
 * Stand-in for PagerBottomTabStrip's NormalItemView (not served): icon over title, icon and title
 * colour by checked state, a red count badge while the message number is above 0.
 */
package me.majiajie.pagerbottomtabstrip.item

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class NormalItemView(context: Context) : BaseTabItem(context) {

    private val icon = ImageView(context)
    private val titleView = TextView(context)
    private val badge = TextView(context)
    private var defaultDrawable = 0
    private var checkedDrawable = 0
    private var defaultColor = Color.GRAY
    private var checkedColor = Color.BLACK
    private var checked = false

    override val title: String get() = titleView.text.toString()

    init {
        val density = resources.displayMetrics.density
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        column.addView(icon, LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        titleView.textSize = 12f
        column.addView(titleView)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        badge.setTextColor(Color.WHITE)
        badge.textSize = 10f
        badge.gravity = Gravity.CENTER
        badge.background = GradientDrawable().apply { setColor(Color.RED); cornerRadius = 8 * density }
        badge.minWidth = (16 * density).toInt()
        badge.visibility = View.GONE
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, (16 * density).toInt(), Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
            leftMargin = (16 * density).toInt()
        })
    }

    fun initialize(drawableRes: Int, checkedDrawableRes: Int, title: String) {
        defaultDrawable = drawableRes
        checkedDrawable = checkedDrawableRes
        titleView.text = title
        setChecked(checked)
    }

    fun setTextDefaultColor(color: Int) {
        defaultColor = color
        setChecked(checked)
    }

    fun setTextCheckedColor(color: Int) {
        checkedColor = color
        setChecked(checked)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        icon.setImageResource(if (checked) checkedDrawable else defaultDrawable)
        titleView.setTextColor(if (checked) checkedColor else defaultColor)
    }

    override fun setMessageNumber(number: Int) {
        badge.visibility = if (number > 0) View.VISIBLE else View.GONE
        badge.text = if (number > 99) "99+" else number.toString()
    }
}
