/*
 * Lists task types as rows with a title, an HTML-formatted running count and an icon from img_url.
 * Every inflated row gets this adapter as its click listener. A click is turned into a position
 * through the RecyclerView stored between attach and detach, then passed with that row's
 * TaskIndexBean to the registered listener.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.ImageLoader
import app.util2.ResourceHelper
import com.evsanex.home.R
import com.evsanex.home.data.protocol.TaskIndexBean
import kotlinx.android.synthetic.main.module_home_layout_home_promote.view.*

class HomeAcademicPromoteAdapter(val context: Context,private val mList:List<TaskIndexBean>) : RecyclerView.Adapter<HomeAcademicPromoteAdapter.ViewHolder>(),View.OnClickListener {
    private var recyclerView: RecyclerView?=null
    var clickListener:OnItemClickListener?=null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        with(holder.itemView) {
            tvPromoteTitle.text = item.task_type_name
            // The count is formatted into a string resource and parsed as HTML, so markup in that
            // resource styles the number.
            tvAction.text = Html.fromHtml(
                ResourceHelper.getString(R.string.module_home_hint_executing).format(item.count))
            // The qualified context is needed because inside with(itemView) a bare context would
            // resolve to the view's own context, not the adapter's.
            ImageLoader.displayUrl(this@HomeAcademicPromoteAdapter.context, item.img_url, ivIcon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.module_home_layout_home_promote,parent,false)
        view.setOnClickListener(this)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView=recyclerView
    }

    // The clicked view's layout position indexes mList; a click on the first row passes position 0
    // and mList[0]. The call fails at the assertion if the adapter is not attached.
    override fun onClick(v: View?) {
        val position= recyclerView!!.getChildLayoutPosition(v!!)
        clickListener?.onItemClick(recyclerView, position,mList[position])
    }

    // After detach the stored RecyclerView is null, so listeners are handed null if a click is
    // ever delivered then.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView=null
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener){
        this.clickListener=clickListener
    }

    interface OnItemClickListener{
        fun onItemClick(recyclerView: RecyclerView?,position: Int?,taskIndexBean: TaskIndexBean)
    }
}
