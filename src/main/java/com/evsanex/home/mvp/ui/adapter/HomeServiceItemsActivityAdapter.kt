/*
 * Binds each WorkList in mList to one inflated row showing the work plan title, its planned start
 * and end times, a status tag, and three report counters whose meaning changes with status.
 * onCreateViewHolder makes the adapter itself the click listener of every row. onClick turns the
 * tapped view back into a position through the RecyclerView stored by onAttachedToRecyclerView, so
 * that reference has to be set before a tap arrives. The position and its WorkList then go to the
 * ActivityItemClickListener that setOnItemClick last registered, or nowhere if none was
 * registered.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.status.StatusResourceMapper
import app.util.setInvisible
import app.util.setVisible
import app.util2.DateUtils
import com.evsanex.home.R
import com.evsanex.home.data.protocol.WorkList

class HomeServiceItemsActivityAdapter(
        private val mContext: Context ,
        private val mList: MutableList<WorkList>
) :
        RecyclerView.Adapter<HomeServiceItemsActivityAdapter.HomeItemActivityAdapterViewHolder>(),
        View.OnClickListener {
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; onClick
     * dereferences it with !!, so it has to be non-null whenever a row is tapped.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Optional: onClick calls it through ?., so a tap that comes before setOnItemClick is dropped
     * without effect.
     */
    private var listener: ActivityItemClickListener? = null

    /**
     * Holds no view references, so onBindViewHolder looks up every child by id on itemView at each
     * bind.
     */
    class HomeItemActivityAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: HomeItemActivityAdapterViewHolder, position: Int) {
        val item = mList[position]

        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.work_plan.title

        /**
         * plan_start_time is scaled by 1000 before formatting, so a stored value of 1700000000
         * reaches formatMillis as 1700000000000; plan_end_time below is scaled the same way.
         */
        val startTime = DateUtils.formatMillis(
                item.work_plan.plan_start_time * 1000 ,
                DateUtils.datePattern
        )
        val endTime = DateUtils.formatMillis(
                item.work_plan.plan_end_time * 1000 ,
                DateUtils.datePattern
        )
        /**
         * The resource string is a format that receives the start text and then the end text as
         * its two arguments, in that order.
         */
        val timeStr = mContext.resources.getString(R.string.module_home_protocol_time)
        holder.itemView.findViewById<TextView>(R.id.tvTime).text =
                String.format(
                        timeStr ,
                        startTime ,
                        endTime
                )

        /**
         * The tag's text, colour and background all come from StatusResourceMapper for the same
         * item.status, so a status change updates all three together.
         */
        holder.itemView.findViewById<TextView>(R.id.tvState).text =
                StatusResourceMapper.getStatusText(item.status)
        holder.itemView.findViewById<TextView>(R.id.tvState).setTextColor(
                StatusResourceMapper.getStatusColor(
                        item.status ,
                        mContext
                )
        )
        holder.itemView.findViewById<TextView>(R.id.tvState).setBackgroundResource(
                StatusResourceMapper.getTagDrawable(
                        item.status
                )
        )
        // The three counters and their captions depend on the work status; only status 5 hides
        // the third group, which a recycled row may bring hidden.
        holder.itemView.findViewById<LinearLayout>(R.id.llAll).setVisible()
        /**
         * plan_num is the last counter shown in every branch: it sits in the third pair for
         * statuses 2 to 4 and moves into the second pair for status 5, where pass_count takes the
         * first.
         */
        when (item.status) {
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tvTodoReport).text =
                        item.todo_create_num.toString()
                holder.itemView.findViewById<TextView>(R.id.tvTodoReportDown).text = "待建报告"
                holder.itemView.findViewById<TextView>(R.id.tvDownReport).text =
                        item.create_num.toString()
                holder.itemView.findViewById<TextView>(R.id.tvDownReportDown).text = "已建报告"
                holder.itemView.findViewById<TextView>(R.id.tvAllReport).text =
                        item.plan_num.toString()
                holder.itemView.findViewById<TextView>(R.id.tvAllReportDown).text = "报告总数"

            }
            3 -> {
                holder.itemView.findViewById<TextView>(R.id.tvTodoReport).text =
                        item.todo_verify_num.toString()
                holder.itemView.findViewById<TextView>(R.id.tvTodoReportDown).text = "待审核"
                holder.itemView.findViewById<TextView>(R.id.tvDownReport).text =
                        item.pass_count.toString()
                holder.itemView.findViewById<TextView>(R.id.tvDownReportDown).text = "已通过"
                holder.itemView.findViewById<TextView>(R.id.tvAllReport).text =
                        item.plan_num.toString()
                holder.itemView.findViewById<TextView>(R.id.tvAllReportDown).text = "报告总数"

            }
            4 -> {
                holder.itemView.findViewById<TextView>(R.id.tvTodoReport).text =
                        item.refuse_num.toString()
                holder.itemView.findViewById<TextView>(R.id.tvTodoReportDown).text = "已驳回"
                holder.itemView.findViewById<TextView>(R.id.tvDownReport).text =
                        item.pass_count.toString()
                holder.itemView.findViewById<TextView>(R.id.tvDownReportDown).text = "已通过"
                holder.itemView.findViewById<TextView>(R.id.tvAllReport).text =
                        item.plan_num.toString()
                holder.itemView.findViewById<TextView>(R.id.tvAllReportDown).text = "报告总数"
            }
            5 -> {
                holder.itemView.findViewById<TextView>(R.id.tvTodoReport).text =
                        item.pass_count.toString()
                holder.itemView.findViewById<TextView>(R.id.tvTodoReportDown).text = "已通过"
                holder.itemView.findViewById<TextView>(R.id.tvDownReport).text =
                        item.plan_num.toString()
                holder.itemView.findViewById<TextView>(R.id.tvDownReportDown).text = "报告总数"

                // tvAllReport and its caption keep whatever text an earlier bind gave them; the
                // group is only hidden here, not cleared.
                holder.itemView.findViewById<LinearLayout>(R.id.llAll).setInvisible()
            }
        }
    }


    /**
     * Inflating with attachToRoot false lets parent supply the layout params while RecyclerView
     * adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup , viewType: Int): HomeItemActivityAdapterViewHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(
                        R.layout.module_home_layout_item_home_item ,
                        parent ,
                        false
                )
        // A single listener, the adapter, serves every row, and the row is identified from the
        // view at tap time, so a recycled view needs no new listener when rebound.
        view.setOnClickListener(this)
        return HomeItemActivityAdapterViewHolder(view)
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }


    override fun onClick(v: View?) {
        // getChildLayoutPosition gives the row's position in the current layout, and that index is
        // used directly on mList, so mList has to match what is on screen.
        val position = recyclerView !!.getChildLayoutPosition(v!!)
        // Example: tapping the row at layout position 2 passes 2 and mList[2] to the listener.
        listener?.onItemClick(position , mList[position])
    }

    fun setOnItemClick(clickListener: ActivityItemClickListener) {
        this.listener = clickListener
    }

    interface ActivityItemClickListener {
        /**
         * position is declared Int?, but onClick always passes a non-null Int.
         */
        fun onItemClick(position: Int? , workList: WorkList)
    }

}
