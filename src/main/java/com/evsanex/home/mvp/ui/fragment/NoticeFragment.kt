/*
 * Shows one paged message list, picked by noticeType: type 0 uses the system-message adapter, and
 * type 1 uses the work-list adapter, whose items open a checklist screen. Each time the fragment
 * becomes visible, page 1 is requested. Pull-to-refresh resets pageIndex to 1, and load-more
 * increments it before calling requestPage. The presenter answers in showMsgList, which reads the
 * current pageIndex to decide whether to clear the list, appends the rows, stops paging when a
 * page comes back empty, and posts HideDot for the unread dot. noticeType has to be set before
 * initView, because only the adapter for that type is created.
 */
package com.evsanex.home.mvp.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import app.util2.Router
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.MessagePresenter
import app.home.view.MsgListView
import com.evsanex.base.mvp.ui.fragment.BaseMvpFragment
import com.evsanex.base.widgets.decoration.SpaceItemDecoration
import com.evsanex.base.widgets.xrecyclerview.XRecyclerView
import com.evsanex.home.R
import com.evsanex.home.data.protocol.GetMsgListBean
import com.evsanex.home.data.protocol.HideDot
import com.evsanex.home.data.protocol.MsgItem
import com.evsanex.home.mvp.ui.adapter.NoticeManifestAdapter
import com.evsanex.home.mvp.ui.adapter.NoticeSystemAdapter
import kotlinx.android.synthetic.main.module_home_fragment_notice.*
import org.greenrobot.eventbus.EventBus

class NoticeFragment : BaseMvpFragment<MessagePresenter>(), MsgListView {

    override fun initInjector() {
        HomeComponentImpl
            .builder()
            .setAppComponent(activityComponent)
            .setModule(Injectors())
            .build().injectNotice(this)

        presenter.attachView(this)
    }

    /**
     * Default type 1. Any value other than 0 or 1 creates no adapter and requests nothing.
     */
    private var noticeType = 1
    /**
     * Pages are 1-based. Page 1 replaces the list, and later pages append to it.
     */
    private var pageIndex = 1
    private lateinit var mSystemAdapter: NoticeSystemAdapter
    private lateinit var mManifestAdapter: NoticeManifestAdapter
    /**
     * Returns a new fragment carrying the type. The fragment it is called on keeps its own
     * noticeType.
     */
    fun newInstance(type:Int): NoticeFragment {
        val fragment = NoticeFragment()
        fragment.noticeType = type
        return fragment
    }

    /**
     * Does the same as requestPage after resetting to page 1.
     */
    private fun loadInitialData() {
        pageIndex = 1
        when(noticeType) {
            0->{
                presenter.loadMsgList(0,1)
            }
            1->{
                presenter.loadMsgList(1,1)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.module_home_fragment_notice
    override fun initView() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        rvNotice.layoutManager = LinearLayoutManager(requireActivity())
        when(noticeType) {
            0->{
                mSystemAdapter = NoticeSystemAdapter(requireActivity())
                rvNotice.adapter = mSystemAdapter
                if (rvNotice.itemDecorationCount == 0) {
                    rvNotice.addItemDecoration(SpaceItemDecoration(1, 15, true))
                }
            }
            1->{
                mManifestAdapter = NoticeManifestAdapter(requireActivity())
                rvNotice.adapter = mManifestAdapter
                if (rvNotice.itemDecorationCount == 0) {
                    rvNotice.addItemDecoration(SpaceItemDecoration(1, 15, true))
                }
                mManifestAdapter.listener = object : NoticeManifestAdapter.NoticeClickListener {
                    override fun onNoticeClick(item: MsgItem) {
                        // Marks the message read, then reads target_id from the JSON in jump_info
                        // and passes it to the checklist screen as "work_list_id".
                        presenter.markRead(item.id)
                        val targetId = JSON.parseObject(item.jump_info).getString("target_id")
                        Router.navigateWithExtra("/module_home/ChecklistActivity", "work_list_id", targetId.toString())
                    }
                }
            }
        }
        rvNotice.setLoadingListener(object : XRecyclerView.LoadingListener{
            override fun onLoadMore() {
                // For example, if page 1 is loaded, load-more asks for page 2, and showMsgList
                // then appends because pageIndex is no longer 1.
                pageIndex++
                requestPage()
            }
            override fun onRefresh() {
                pageIndex = 1
                requestPage()
            }
        })

    }

    private fun requestPage() {
        when(noticeType) {
            0->{
                presenter.loadMsgList(0,pageIndex)
            }
            1->{
                presenter.loadMsgList(1,pageIndex)
            }
        }
    }

    override fun showMsgList(t: GetMsgListBean) {
        // One HideDot per page: page 1 of the work-list tab sets the dot to whether any of its
        // messages is unread; a later page (or the system tab) can only turn it on.
        val unread = t.data_list.any { it.read_flag == 0 && it.type == 1 }
        if (unread || (noticeType == 1 && pageIndex == 1)) EventBus.getDefault().post(HideDot(unread))
        when(noticeType) {
            0->{
                // A non-empty page ends only the refresh state, so more pages can still be loaded.
                if (t.data_list.size > 0) {
                    if (pageIndex == 1) {
                        mSystemAdapter.clear()
                    }
                    mSystemAdapter.addAll(t.data_list)
                    rvNotice.refreshComplete()
                } else {
                    // An empty first page clears old rows. Any empty page also calls noMoreLoading
                    // to stop further load-more requests.
                    if (pageIndex == 1) {
                    mSystemAdapter.clear()
                    }
                    rvNotice.refreshComplete()
                    rvNotice.noMoreLoading()
                }
            }
            1->{
                if (t.data_list.size > 0) {
                    if (pageIndex == 1) {
                        mManifestAdapter.clear()
                    }
                    mManifestAdapter.addAll(t.data_list)
                    rvNotice.refreshComplete()
                } else {
                    if (pageIndex == 1) {
                        mManifestAdapter.clear()
                    }
                    rvNotice.refreshComplete()
                    rvNotice.noMoreLoading()
                }
            }

        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Each return to the fragment reloads page 1 and replaces whatever was shown.
        loadInitialData()
    }
    /**
     * The list is left unchanged here. A message marked read shows its new state on the next
     * reload.
     */
    override fun onMessageRead() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
