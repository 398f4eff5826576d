package app.di.switchmap

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.evsanex.home.R
import com.evsanex.home.data.protocol.DataList

/**
 * Adapter for the protocol list; clicking a row makes it the only item in items with isChecked
 * set.
 */
class ProtocolAdapter(

        private val context: FragmentActivity, val items: MutableList<DataList>

) : BaseAdapter() {

    interface OnItemClickListener {

        fun onItemClick(str: String, position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(selected: OnItemClickListener) {
        listener = selected
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Returns the position itself, not the DataList at that position.
     */
    override fun getItem(p0: Int): Any {
        return p0
    }

    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {

        val view: View
        val viewHolder: ProtocolViewHolder

        if (p1 == null) {
            view = View.inflate(context, R.layout.module_home_layout_protocal_item, null)
            viewHolder = ProtocolViewHolder()
            // The holder is stored in the tag, so findViewById runs only when a new row is
            // inflated.
            viewHolder.checkBox = view.findViewById<View>(R.id.cbItem) as CheckBox
            view.tag = viewHolder

        } else {

            view = p1
            viewHolder = view.tag as ProtocolViewHolder
        }

        val data: DataList = items[p0]
        viewHolder.checkBox!!.text = data.title
        // The listener is set again on every bind, so a recycled row reports its current position.
        viewHolder.checkBox!!.setOnClickListener {

            items[p0].isChecked = true

            listener?.onItemClick(data.title, p0)

            // Only the clicked item stays checked
            for (i in 0 until items.size) {
                if (i != p0) items[i].isChecked = false
            }
        }
        // The checked state comes from the model, so a recycled row does not keep the previous
        // row's state.
        viewHolder.checkBox!!.isChecked = items[p0].isChecked
        return view
    }

    class ProtocolViewHolder {
        var checkBox: CheckBox? = null
    }

}
