/*
 * Shows a list of image URLs as grid cells, loading each one into the cell's image view through
 * ImageLoader. The item count is the list size, and every cell uses the same layout.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.ImageLoader
import com.evsanex.home.R
import android.view.View
import kotlinx.android.synthetic.main.module_home_layout_item_grid.view.*

class GridType3Adapter(private val context: Context, private val mList:List<String>) : RecyclerView.Adapter<GridType3Adapter.ViewHolder>(){
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Each bind reloads the URL at this position into the recycled view, so no earlier image is
    // kept on purpose.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoader.displayUrl(context,mList[position],holder.itemView.ivPic)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.module_home_layout_item_grid,parent,false))
    }

    override fun getItemCount(): Int =mList.size
}
