/*
 * Shows each DataList item as a checkbox row in a list view. A click sets the clicked item's
 * isChecked flag, reports its title and position to the optional listener, and then clears the
 * flag on every other item, so after a click only that item is marked. Checked state lives in the
 * items rather than in the views, so getView reads it back into recycled rows.
 */
package app.di.switchmap

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.evsanex.home.R
import com.evsanex.home.data.protocol.DataList

class ProtocolAdapter(

        private val context: FragmentActivity, val items: MutableList<DataList>

) : BaseAdapter() {

    interface OnItemClickListener {

        fun onItemClick(title: String, position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        // Returns the position itself, not the DataList at that position.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View
        val viewHolder: ProtocolViewHolder

        if (convertView == null) {
            view = View.inflate(context, R.layout.module_home_layout_protocal_item, null)
            viewHolder = ProtocolViewHolder()
            viewHolder.checkBox = view.findViewById<CheckBox>(R.id.cbItem)
            // Storing the holder in the tag lets a recycled row skip findViewById.
            view.tag = viewHolder

        } else {

            view = convertView
            viewHolder = view.tag as ProtocolViewHolder
        }

        val data: DataList = items[position]
        viewHolder.checkBox!!.text = data.title
        // A new listener replaces the old one on each bind, so a recycled checkbox always acts on
        // the position it was last bound to.
        viewHolder.checkBox!!.setOnClickListener {

            items[position].isChecked = true

            // The listener runs before the other items are cleared, so during the callback their
            // flags still hold their earlier values.
            listener?.onItemClick(data.title, position)

            // Only the clicked item stays checked
            for (i in 0 until items.size) {
                if (i != position) items[i].isChecked = false
            }
        }
        // This runs after the click handler is attached, and it gives the row the model's state
        // rather than the recycled view's leftover state.
        viewHolder.checkBox!!.isChecked = items[position].isChecked
        return view
    }

    class ProtocolViewHolder {
        var checkBox: CheckBox? = null
    }

}
