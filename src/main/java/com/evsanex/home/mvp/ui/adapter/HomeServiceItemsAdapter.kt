package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.ImageLoader
import com.bumptech.glide.Glide
import com.evsanex.home.R
import com.evsanex.home.data.protocol.AgreementService

class HomeServiceItemsAdapter(
        private val mContext: Context ,
        private val mList: MutableList<AgreementService>
) :
        RecyclerView.Adapter<HomeServiceItemsAdapter.HomeItemViewHolder>(),
        View.OnClickListener {
    /**
     * Non-null only while the adapter is attached, and onClick relies on that with !!.
     */
    private var recyclerView: RecyclerView? = null
    private var listener: ServiceItemClickListener? = null

    class HomeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: HomeItemViewHolder , position: Int) {
        val item = mList[position]
        /**
         * A null or empty icon_url skips the image load and clears the icon a recycled row shows.
         */
        if (! item.icon_url.isNullOrEmpty()) {
            ImageLoader.displayUrl(
                    mContext ,
                    item.icon_url ,
                    holder.itemView.findViewById<ImageView>(R.id.ivIcon)
            )
        } else {
            // Glide's clear cancels any request still pending for this ImageView, so a slow load
            // started for an earlier item cannot fill the icon after it has been emptied.
            Glide.with(mContext).clear(holder.itemView.findViewById<ImageView>(R.id.ivIcon))
            holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(null)
        }

        holder.itemView.findViewById<TextView>(R.id.tvCount).text = item.todo_num.toString()
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.summary
    }


    override fun onCreateViewHolder(
            parent: ViewGroup ,
            viewType: Int
    ): HomeServiceItemsAdapter.HomeItemViewHolder {


        val view = LayoutInflater.from(mContext)
                .inflate(
                        R.layout.module_home_layout_home_adapter_item ,
                        parent ,
                        false
                )
        // The adapter is the one listener for all rows, so nothing specific to a row is captured
        // here.
        view.setOnClickListener(this)
        return HomeItemViewHolder(view)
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
        val position = recyclerView !!.getChildLayoutPosition(v!!)
        // recyclerView is the same reference that was dereferenced just above to find the
        // position; listener is optional, and a tap with none registered does nothing.
        listener?.onItemClick(recyclerView , position , mList[position])
    }

    fun setOnItemClickListener(clickListener: ServiceItemClickListener) {
        this.listener = clickListener
    }

    interface ServiceItemClickListener {
        /**
         * recyclerView and position are nullable here, but this adapter passes them only after the
         * non-null check in onClick.
         */
        fun onItemClick(
                recyclerView: RecyclerView? ,
                position: Int? ,
                agreementService: AgreementService
        )
    }

}
