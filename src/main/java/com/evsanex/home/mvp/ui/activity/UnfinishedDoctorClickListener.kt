/*
 * Item-click listener that PromoteStatusActivity attaches to its unfinished-doctor list; its
 * handler receives the clicked item and its position.
 */
package com.evsanex.home.mvp.ui.activity

import com.evsanex.base.mvp.ui.adapter.BaseRecyclerViewAdapter

/**
 * <pre>
 * 类描述: 未完成- 医生点击监听器
 * </pre>
 */
class UnfinishedDoctorClickListener : BaseRecyclerViewAdapter.OnItemClickListener<Any> {
    override fun onItemClick(item: Any, position: Int) {
    }

}
