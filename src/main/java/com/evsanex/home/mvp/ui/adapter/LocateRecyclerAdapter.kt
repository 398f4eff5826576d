/*
 * Lists LocationInfo entries, each row showing poiName and address. Rows forward taps to this
 * adapter, which finds the position with getChildAdapterPosition on the RecyclerView stored while
 * attached. It then hands the listener the RecyclerView, the tapped view, that position and the
 * location at it.
 */
package com.evsanex.home.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanex.home.R
import com.evsanex.home.data.protocol.LocationInfo

/**
 * Shows one LocationInfo per row; setOnItemClick sets the listener a row tap goes to.
 */
class LocateRecyclerAdapter(private val context: Context, private val locations: List<LocationInfo>) :
        RecyclerView.Adapter<LocateRecyclerAdapter.LocateViewHolder>(),
        View.OnClickListener {

    interface LocateItemClickListener {
        fun onItemClick(
                recyclerView: RecyclerView? ,
                view: View ,
                position: Int ,
                locationInfo: LocationInfo
        )
    }

    /**
     * Set and cleared by the attach and detach callbacks below, and read in onClick.
     */
    private var recyclerView: RecyclerView? = null
    private var listener: LocateItemClickListener? = null

    /**
     * view is nullable in the signature, but onCreateViewHolder always passes the inflated,
     * non-null view.
     */
    inner class LocateViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)


    override fun onBindViewHolder(holder: LocateViewHolder , position: Int) {
        val item = locations[position]

        holder.itemView.findViewById<TextView>(R.id.poiName).text = item.poiName
        holder.itemView.findViewById<TextView>(R.id.poiAddress).text = item.address

    }


    override fun onCreateViewHolder(
            parent: ViewGroup ,
            viewType: Int
    ): LocateViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(
                        R.layout.module_home_layout_item_location_pois ,
                        parent ,
                        false
                )
        view.setOnClickListener(this)
        return LocateViewHolder(view)
    }


    override fun getItemCount(): Int {
        return locations.size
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
        // getChildAdapterPosition reports the row's index in the adapter's data, and that index is
        // used directly on locations.
        val position = recyclerView !!.getChildAdapterPosition(v!!)
        // listener is dereferenced with !!, so setOnItemClick has to be called before the first
        // tap; unlike in the other adapters here, a missing listener is not skipped.
        listener !!.onItemClick(
                recyclerView ,
                v ,
                position ,
                locations[position]
        )
    }

    fun setOnItemClick(clickListener: LocateItemClickListener) {
        this.listener = clickListener
    }
}
