/*
 * Shows work reports as rows whose text fields are filled by position from each report's
 * list_show_items_app, with a status icon loaded by Glide. Clicks are handled by the adapter
 * itself: every inflated row gets this adapter as its click listener, and the attached
 * RecyclerView turns the clicked view into a position. That position is then passed, with the
 * report id, to the registered OnItemClickListener. The RecyclerView reference is only set between
 * attach and detach, so clicks rely on the adapter being attached.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.status.StatusResourceMapper
import com.bumptech.glide.Glide
import com.evsanex.home.R
import com.evsanex.home.data.protocol.WorkReportList
import kotlinx.android.synthetic.main.module_home_layout_checklist_item.view.*

class ChecklistAdapter(private val mContext: Context, private val mList: List<WorkReportList>) : RecyclerView.Adapter<ChecklistAdapter.ChecklistViewHolder>(), View.OnClickListener {
     // Null until setOnItemClick or a direct assignment; with no listener, clicks are ignored.
     var clickListener:OnItemClickListener?=null
     var recyclerView: RecyclerView? = null
     // Overwritten on every bind, so it holds the most recently bound report, not the clicked or
     // visible one.
     var currentReport:WorkReportList?=null

    class ChecklistViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onBindViewHolder(holder: ChecklistViewHolder, position: Int) {
       currentReport=mList[position]
        /**
         * Positions map to fixed fields: 0 is the title, 1 the department, 2 the doctor and 3 the
         * time. Later entries are ignored. Missing entries, or a null list, leave those fields
         * empty.
         */
        with(holder.itemView) { listOf(tvTitle, tvLabel1, tvDepartment, tvLabel2, tvDoctor, tvLabel3, tvTime).forEach { it.text = "" } }
        currentReport?.list_show_items_app?.forEachIndexed { index, listShowItemsApp ->
            when(index){
                0->holder.itemView.tvTitle.text=listShowItemsApp.show
                1->{
                    holder.itemView.tvDepartment.text=listShowItemsApp.show
                    holder.itemView.tvLabel1.text=listShowItemsApp.label
                }
                2->{
                    holder.itemView.tvDoctor.text=listShowItemsApp.show
                    holder.itemView.tvLabel2.text=listShowItemsApp.label
                }
                3->{
                    holder.itemView.tvTime.text=listShowItemsApp.show
                    holder.itemView.tvLabel3.text=listShowItemsApp.label
                }

            }
        }
        /**
         * The icon is picked from the report's status and sized to 60 by 70 pixels, with animation
         * turned off.
         */
        Glide.with(mContext)
                .load(StatusResourceMapper.getChecklistIcon(mList[position].status))
                .fitCenter()
                .override(60,70)
                .dontAnimate().into(holder.itemView.ivStates)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistViewHolder {
        val item=LayoutInflater.from(mContext).inflate(
                R.layout.module_home_layout_checklist_item,parent,false)
        item.setOnClickListener(this)
        return ChecklistViewHolder(item)
    }

    override fun getItemCount(): Int =mList.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView=recyclerView
    }

    // The clicked row's layout position indexes mList; for example, a click on the third row
    // reports position 2 and mList[2].id.
    override fun onClick(v: View?) {
        val position= recyclerView!!.getChildLayoutPosition(v!!)
        clickListener?.onItemClick(position, mList[position].id)
    }

    // Clearing the reference here means a click arriving after detach fails at the non-null
    // assertion above.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView=null
    }

    fun setOnItemClick(clickListener: OnItemClickListener){
        this.clickListener=clickListener
    }

    interface OnItemClickListener{
        fun onItemClick(position: Int, reportId: Int)
    }
}
