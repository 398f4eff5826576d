/*
 * Binds MsgItem notices from the base adapter's items into rows showing a title, send time,
 * subtitle and an unread dot, and reports taps on the row's tvMore text to the public listener.
 * The click handler is set on that child view at every bind and captures that bind's MsgItem, so a
 * recycled view reports the item it currently shows.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.setOnViewClick
import app.util2.DateUtils
import com.evsanex.base.mvp.ui.adapter.BaseRecyclerViewAdapter
import com.evsanex.home.R
import com.evsanex.home.data.protocol.MsgItem

class NoticeManifestAdapter(context: Context) :
        BaseRecyclerViewAdapter<MsgItem , NoticeManifestAdapter.ViewHolder>(mContext = context) {

    var listener: NoticeClickListener? = null

    override fun onCreateViewHolder(
            parent: ViewGroup ,
            viewType: Int
    ): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.module_home_layout_notice_manifet_adapter ,
                parent ,
                false
        ))
    }

    override fun onBindViewHolder(
            holder: ViewHolder ,
            position: Int
    ) {
        // The base adapter's own binding runs first, before this method fills in the row's fields.
        super.onBindViewHolder(
                holder ,
                position
        )
        val msgItem = items[position]
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = msgItem.title
        // send_time is scaled by 1000 before normalizeDateString, so a stored 1700000000 is passed
        // as 1700000000000.
        holder.itemView.findViewById<TextView>(R.id.tvTime).text =
                DateUtils.normalizeDateString(
                        msgItem.send_time * 1000 ,
                        DateUtils.datePattern
                )
        holder.itemView.findViewById<TextView>(R.id.tvContent).text = msgItem.title_sub
        // Only read_flag 0 shows the dot; any other value removes it with GONE so it takes no
        // space.
        holder.itemView.findViewById<ImageView>(R.id.ivDot).visibility =
                if (msgItem.read_flag == 0) View.VISIBLE
                else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvMore)
                .setOnViewClick {
                    // listener is read when the tap happens, not when the row is bound, so a
                    // listener set after binding still receives taps.
                    listener?.onNoticeClick(msgItem)
                }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface NoticeClickListener {
        fun onNoticeClick(msgItem: MsgItem)
    }
}
