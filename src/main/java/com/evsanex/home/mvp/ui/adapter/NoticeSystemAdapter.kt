/*
 * Lists MsgItem messages, one row per item, showing the title, the formatted send time and the
 * subtitle.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.DateUtils
import com.evsanex.base.mvp.ui.adapter.BaseRecyclerViewAdapter
import com.evsanex.home.R
import com.evsanex.home.data.protocol.MsgItem

class NoticeSystemAdapter(context: Context) : BaseRecyclerViewAdapter<MsgItem, NoticeSystemAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.module_home_layout_notice_system_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each bind looks up the three text views by id again, because the ViewHolder holds no
     * references to them.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        // send_time is multiplied by 1000 before it is formatted with DateUtils.datePattern, so a
        // value of 1600000000 reaches the formatter as 1600000000000.
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = DateUtils.normalizeDateString(item.send_time * 1000, DateUtils.datePattern)
        holder.itemView.findViewById<TextView>(R.id.tvContent).text = item.title_sub
    }
}
