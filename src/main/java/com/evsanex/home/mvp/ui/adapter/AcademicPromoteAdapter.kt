/*
 * Binds task list items into rows that show the task name and a start-to-end cycle line, then one
 * of two detail views picked by the constructor's type. With type 0 the status tag is hidden and a
 * push count, formatted into an HTML string, is shown. With type 1 the count is hidden and the
 * status tag takes its text, colour and background from StatusTagMapper by task_status. The item
 * list and context come from BaseRecyclerViewAdapter, and every row is inflated from one layout.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.setGone
import app.util.setVisible
import app.util2.DateUtils
import app.home.status.StatusTagMapper
import com.evsanex.base.mvp.ui.adapter.BaseRecyclerViewAdapter
import com.evsanex.home.R
import com.evsanex.home.data.protocol.TaskListItem
import kotlinx.android.synthetic.main.module_home_layout_item_academic_promote.view.*

// type 0 shows the push count, type 1 shows the task status tag
class AcademicPromoteAdapter(context: Context, private val type: Int) : BaseRecyclerViewAdapter<TaskListItem, AcademicPromoteAdapter.ViewHolder>(context) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        with(holder.itemView) {
            tvTitle.text = item.tasks.task_name
            // Both times are multiplied by 1000 before formatting, so they are scaled from seconds
            // to milliseconds; a start_time of 60 is passed as 60000.
            tvTaskCycle.text = mContext.resources.getString(R.string.module_home_task_cycle).format(
                    DateUtils.normalizeDateString(item.tasks.start_time * 1000,DateUtils.datePattern),
                    DateUtils.normalizeDateString(item.tasks.end_time * 1000,DateUtils.datePattern)
            )
            // Each branch sets both views' visibility because rows are recycled; with any other
            // type both views keep whatever state the reused row had.
            when (type) {
                0 -> {
                    tvStatus.setGone()
                    tvPushNum.setVisible()
                    tvPushNum.text = Html.fromHtml(mContext.resources.getString(R.string.module_home_push_num).format(item.doctor_count))
                }
                1 -> {
                    tvStatus.setVisible()
                    tvPushNum.setGone()
                    tvStatus.text = StatusTagMapper.getStatusText(item.task_status)
                    tvStatus.setTextColor(StatusTagMapper.getStatusColor(item.task_status))
                    tvStatus.setBackgroundResource(StatusTagMapper.getTagDrawable(item.task_status))
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.module_home_layout_item_academic_promote, parent, false))
    }

}
