/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base,
 * 2.9.x API; not served): one row layout bound by convert(), header views above the rows, item
 * and child clicks, and load-more (a footer that asks for the next page when the last row shows,
 * until loadMoreEnd).
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_LOAD_MORE = 0x222;

    protected Context mContext;
    private final int layoutResId;
    private List<T> mData;
    private final List<View> headers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loading;
    private boolean loadMoreEnd;
    private boolean loadMoreEndGone;
    private boolean useEmpty = true;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Makes data the adapter's list and starts load-more afresh. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    /** Copies data into the adapter's list. */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list, where the library's addData notifies only the inserted range.
     */
    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
        headers.add(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headers.clear();
        notifyDataSetChanged();
    }

    /**
     * Counts each header, since each gets its own row here; the library keeps all headers in one
     * LinearLayout row and returns 1 when any exists, else 0. Item and child-click positions
     * subtract this count, so both still yield data indexes.
     */
    public int getHeaderLayoutCount() {
        return headers.size();
    }

    /**
     * Only stored: this stub never shows an empty view, unlike the library, which shows the view
     * set with setEmptyView when the data is empty and this flag is on.
     */
    public void isUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
        notifyDataSetChanged();
    }

    /** The page asked for has arrived: the footer may ask again. */
    public void loadMoreComplete() {
        loading = false;
        notifyDataSetChanged();
    }

    /** There are no more pages: the footer says so, or goes when gone. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnd = true;
        loadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    private boolean hasFooter() {
        return loadMoreListener != null && !mData.isEmpty() && !(loadMoreEnd && loadMoreEndGone);
    }

    @Override
    public int getItemCount() {
        return headers.size() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        if (position >= headers.size() + mData.size()) return TYPE_LOAD_MORE;
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            view = footer;
        } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            LinearLayout holder = new LinearLayout(mContext);
            holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = holder;
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_LOAD_MORE) {
            ((TextView) holder.itemView).setText(loadMoreEnd ? "没有更多数据了" : "正在加载...");
            if (!loading && !loadMoreEnd && loadMoreListener != null) {
                loading = true;
                holder.itemView.post(() -> loadMoreListener.onLoadMoreRequested());
            }
            return;
        }
        if (position < headers.size()) {
            LinearLayout box = (LinearLayout) holder.itemView;
            box.removeAllViews();
            View header = headers.get(position);
            if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
            box.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        int dataPosition = position - headers.size();
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition() - headers.size();
            if (onItemClickListener != null && at >= 0) onItemClickListener.onItemClick(this, v, at);
        });
        convert(holder, mData.get(dataPosition));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
