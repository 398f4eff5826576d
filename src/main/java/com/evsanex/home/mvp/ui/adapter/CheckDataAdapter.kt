/*
 * Binds data items to rows that show a name, a type name and a thumbnail loaded through
 * ImageLoader from the item's article. A video marker appears only for one object type. The item
 * list and context come from BaseRecyclerViewAdapter, and one layout is inflated per row.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.ImageLoader
import com.evsanex.base.mvp.ui.adapter.BaseRecyclerViewAdapter
import com.evsanex.home.R
import com.evsanex.home.data.protocol.DataItems
import kotlinx.android.synthetic.main.module_home_layout_check_data_adapter.view.*

class CheckDataAdapter(context: Context) :
        BaseRecyclerViewAdapter<DataItems, CheckDataAdapter.ViewHolder>(context) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        with(holder.itemView) {
            tvTitle.text = item.name
            tvType.text = item.obj_type_name
            ImageLoader.displayUrl(mContext, item.articles.thumbnail_url, ivLogo)
            // obj_type 2 shows the video marker and any other value hides it; both states are set
            // so a recycled row does not keep the old marker.
            ivVideo.visibility = if (item.obj_type == 2) View.VISIBLE else View.GONE
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.module_home_layout_check_data_adapter, parent, false))
    }

}
