/*
 * Binds hospital search results to rows whose single text view shows the hospital name, which is
 * then passed to Linker with the current keyword and the link color.
 */
package com.evsanex.home.mvp.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanex.base.widgets.linker.Linker
import com.evsanex.home.R
import com.evsanex.home.data.protocol.DataX

class SearchHospitalAdapter(data: MutableList<DataX>) : BaseQuickAdapter<DataX, BaseViewHolder>(R.layout.module_home_item_search_hos, data) {
  /**
   * The keyword is read when each row binds, so a new value from setSearchString affects only rows
   * that are bound later.
   */
  var keyword = ""
    override fun convert(helper: BaseViewHolder, item: DataX?) {
      helper.setText(R.id.tvSearchName, item?.name)
      Linker.Builder().content(item!!.name).textView(helper.getView<TextView>(R.id.tvSearchName)).links(keyword).linkColor(ContextCompat.getColor(mContext, R.color.module_home_link_color)).apply()
    }

    fun setSearchString(searchString: String) {
      keyword = searchString
    }
}
