/*
 * Keeps a list of items for a RecyclerView and redraws the whole list whenever items are added or
 * cleared. Subclasses create and fill the holders. The base bind step only wires a tap on each row
 * to the registered listener, which receives that row's item and position.
 */
package com.evsanex.base.mvp.ui.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

/**
 * <p>
 * RecyclerView  的适配器基类
 */
abstract class BaseRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(val mContext: Context) : RecyclerView.Adapter<VH>() {

    //内容源
    val items: MutableList<T> = ArrayList()
    var mItemClickListener: OnItemClickListener<T>? = null

    /**
     * 添加数据后刷新
     */
    fun addAll(sources: List<T>) {
        items.addAll(sources)
        // Redraws every row, not just the added range, so even an empty sources list causes a full
        // rebind.
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Subclasses that override this must call super to keep the row tap wired. The listener is
     * read at tap time, so setting it after binding still works.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.setOnClickListener {
            mItemClickListener?.onItemClick(items[position], position)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        mItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener<T>){


    }

    fun setMItemLongClickListener(itemLongClickListener: OnItemLongClickListener<T>?){

    }

    /**
     * 监听item
     */
    interface OnItemClickListener<in T> {
        fun onItemClick(item: T, position: Int)
    }

    /**
     * 长按item监听
     */
    interface OnItemLongClickListener<in T> {
    }
}
