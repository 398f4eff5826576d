/*
 * Turns a JSONArray of objects that have key and name fields into checkbox rows that work in
 * single or multi selection mode, as chosen by setSelectType. init parses the keys and names once
 * into parallel lists indexed by position. In single mode, a click that leaves the box checked
 * reports that key and name. In multi mode, each click adds the pair to or removes it from two
 * insertion-ordered sets and passes both sets to the multi callback. While the type is still null,
 * getView attaches no click handler.
 */
package app.di.switchmap

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.evsanex.home.R
import com.evsanex.home.widget.SelectedBottomDialogFragment
import java.util.LinkedHashSet

class SelectedAdapter(

        private val context: FragmentActivity,

        private val items: JSONArray

) : BaseAdapter() {

    interface SingleCallback {
        fun onSingleSelected(key: String, value: String)
    }

    interface MultiCallback {
        fun onMultiSelected(selectedKeys: Set<String>, selectedValues: Set<String>)
    }

    /**
     * keys and values share indexes: entry i of each comes from items[i].
     */
    val keys = ArrayList<String>()
    val values = ArrayList<String>()

    /**
     * These are the same set objects handed to MultiCallback, so a callback that keeps them sees
     * later changes. LinkedHashSet keeps the order of selection and stores a repeated value only
     * once.
     */
    private val selectedKeys: MutableSet<String> = LinkedHashSet()
    private val selectedValues: MutableSet<String> = LinkedHashSet()

    private var type: SelectedBottomDialogFragment.SelectType? = null
    private var singleCallback: SingleCallback? = null
    private var multiCallback: MultiCallback? = null

    init {
        // Each item is parsed into a key/name pair
        for (item in items) {

            // Each element is turned into a string and parsed again, so every element must
            // serialise to a JSON object.
            val json = JSON.parseObject(item.toString())

            keys.add(json.getString("key"))
            values.add(json.getString("name"))
        }
    }

    fun setOnMultiSelectedCallback(callback: MultiCallback) {
        multiCallback = callback
    }

    override fun getCount(): Int {
        // This matches the size of keys and values, because init adds one entry to each list per
        // element.
        return items.size
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View
        val viewHolder: SelectedViewHolder

        if (convertView == null) {
            view = View.inflate(context, R.layout.module_home_layout_select_create_report_item, null)
            viewHolder = SelectedViewHolder()
            viewHolder.checkBox = view.findViewById<CheckBox>(R.id.cbItem)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as SelectedViewHolder
        }

        val checkBox: CheckBox = viewHolder.checkBox!!
        checkBox.text = values[position]
        // A recycled row shows its own item's state; the multi-select sets hold the checked keys.
        if (type == SelectedBottomDialogFragment.SelectType.MULTI) checkBox.isChecked = selectedKeys.contains(keys[position])

        when (type) {

            SelectedBottomDialogFragment.SelectType.SINGLE -> checkBox.setOnClickListener {
                // By the time the click listener runs, the checkbox has already toggled.
                // Unchecking a box in single mode therefore reports nothing.
                if (checkBox.isChecked) singleCallback?.onSingleSelected(keys[position], values[position])
            }

            SelectedBottomDialogFragment.SelectType.MULTI -> checkBox.setOnClickListener {

                // isChecked already holds the new state after the click. For example, clicking an
                // unchecked row adds its key and name.
                if (checkBox.isChecked) {
                    selectedKeys.add(keys[position])
                    selectedValues.add(values[position])
                } else {
                    selectedKeys.remove(keys[position])
                    selectedValues.remove(values[position])
                }
                // Runs after every change, including removals that leave both sets empty.
                multiCallback?.onMultiSelected(selectedKeys, selectedValues)
            }

            else -> {}
        }

        return view
    }

    fun setOnSingleSelectedCallback(callback: SingleCallback) {
        singleCallback = callback
    }

    /**
     * Until this is called, type stays null and the when in getView binds no click handler.
     */
    fun setSelectType(type: SelectedBottomDialogFragment.SelectType) {
        this.type = type
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class SelectedViewHolder {
        var checkBox: CheckBox? = null
    }

}
