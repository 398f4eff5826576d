/*
 * Binds map search tips to rows: the district and address are joined with no separator, and the
 * tip name goes to Linker along with the current keyword and the link color.
 */
package com.evsanex.home.mvp.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.services.help.Tip
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanex.base.widgets.linker.Linker
import com.evsanex.home.R

class SearchAdapter(data: MutableList<Tip>) : BaseQuickAdapter<Tip, BaseViewHolder>(R.layout.module_home_item_search, data) {
  /**
   * The keyword is read at bind time, so a new value from setSearchString reaches only rows bound
   * afterwards, and rows on screen keep the old keyword until they are rebound.
   */
  var keyword = ""
    override fun convert(helper: BaseViewHolder, item: Tip) {
      helper.setText(R.id.tv_search_name_dec, item.district + item.address)
      Linker.Builder().content(item.name).textView(helper.getView<TextView>(R.id.tv_search_name)).links(keyword).linkColor(ContextCompat.getColor(mContext, R.color.module_home_link_color)).apply()
    }

    fun setSearchString(searchString: String) {
      keyword = searchString
    }
}
