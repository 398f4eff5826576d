/*
 * Lists finished doctors, with one row per item showing an avatar loaded from a URL, the doctor's
 * real name and a tip label that appears only for new entries. It inflates the same row layout as
 * the unfinished-doctor adapter, so both lists bind the same view ids.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.ImageLoader
import com.evsanex.base.mvp.ui.adapter.BaseRecyclerViewAdapter
import com.evsanex.home.R
import com.evsanex.home.data.protocol.FinishedDoctor

class PromoteStatusFinishAdapter(context: Context) : BaseRecyclerViewAdapter<FinishedDoctor, PromoteStatusFinishAdapter.ViewHolder>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.module_home_layout_promote_status_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        ImageLoader.displayUrl(mContext, item.doctors.avatar_url, holder.itemView.findViewById<ImageView>(R.id.ivDoctorAvatar))
        holder.itemView.findViewById<TextView>(R.id.tvDoctorName).text = item.doctors.user_realname
        // Only an is_new value of 0 hides the tip, and any other value, such as 1 or 2, shows it.
        // GONE also removes the label's space from the row.
        holder.itemView.findViewById<TextView>(R.id.tvDoctorTips).visibility = if (item.is_new == 0) View.GONE else View.VISIBLE
    }

}
