/*
 * Shows a paged, pull-to-refresh list of firms and opens a details screen for a tapped row.
 * initInjector supplies the presenter and attaches this fragment as its view. onFirstVisible asks
 * for page 1, and the presenter delivers each page to showFirmList. The refreshing flag is set by
 * pull-to-refresh and cleared by load-more, and it decides whether a result replaces the list or
 * is appended. A page shorter than pageSize stops further load-more requests.
 */
package com.evsanex.firm.mvp.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.firm.component.FirmComponentImpl
import app.firm.component.FirmModule
import app.firm.details.FirmPresenter
import firm.presenter.view.FirmView
import app.widget.state.helper.LoadingHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evsanex.base.mvp.ui.fragment.BaseMvpFragment
import com.evsanex.base.widgets.swipeRefresh.SwipeRefreshLayout
import com.evsanex.firm.R
import com.evsanex.firm.data.protocol.FirmData
import com.evsanex.firm.data.protocol.FirmResponseBody
import com.evsanex.firm.mvp.ui.activity.FirmDetailsActivity
import com.evsanex.firm.mvp.ui.adapter.FirmAdapter
import org.jetbrains.anko.startActivity

class FirmFragment : BaseMvpFragment<FirmPresenter>(), FirmView {


    /**
     * Wraps the RecyclerView to switch between empty and content states; it stays null until
     * initView runs.
     */
    var emptyHelper: LoadingHelper? = null

    /**
     * True means the next result replaces the list. It starts true so the first load, from
     * onFirstVisible, replaces the initial empty list.
     */
    private var refreshing = true
    private var page = 1
    private var pageSize = 10

    override fun initInjector() {
        FirmComponentImpl.builder()
            .setAppComponent(activityComponent)
            .setModule(FirmModule())
            .build()
            .inject(this)

        presenter.attachView(this)
    }

    /**
     * Reassigned to the received list on each refresh and handed to setNewData; item clicks index
     * into it by position.
     */
    private var firmList = mutableListOf<FirmData>()

    /**
     * Lazy, so it is built on first use with whatever firmList holds at that moment.
     */
    private val adapter by lazy { FirmAdapter(firmList) }

    private val layoutManager by lazy { LinearLayoutManager(activity) }

    /**
     * Passes the tapped firm's fields to FirmDetailsActivity as extras, with data_count converted
     * to a string.
     */
    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
        if (firmList.size == 0)
            return@OnItemClickListener
        requireActivity().startActivity<FirmDetailsActivity>(
            "qichacha_name" to firmList[position].company.companyInfo.qichacha_name,
            "qichacha_scope" to firmList[position].company.companyInfo.qichacha_scope,
            "icon_url" to firmList[position].company.icon_url,
            "data_count" to firmList[position].data_count.toString(),
            "drug_id" to firmList[position].drug_id
        )

    }

    override fun showFirmList(firmResponseBody: FirmResponseBody) {

        // The spinner is stopped for every result, whether it answers a refresh or a load-more.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false

        if (refreshing) {
            refreshing = true
            firmList = firmResponseBody.data_list as MutableList<FirmData>
            adapter.setNewData(firmList)

            // The empty state is decided only on a refresh; appended pages never change it.
            if (firmResponseBody.data_list.isEmpty()) {
                emptyHelper?.showEmpty()
            } else {
                emptyHelper?.showContent()
            }

        } else {
            refreshing = false
            adapter.addData(firmResponseBody.data_list)
        }

        // With pageSize 10, a page of 7 rows calls loadMoreEnd, while a page of exactly 10 calls
        // loadMoreComplete so that the next scroll to the end requests another page.
        if (firmResponseBody.data_list.size < pageSize) {
            adapter.loadMoreEnd(refreshing)
        } else
            adapter.loadMoreComplete()
    }


    override fun getLayoutId(): Int {
        return R.layout.module_firm_fragment_firm
    }

    /**
     * Resets paging so that a later load-more continues from page 2.
     */
    private fun loadFirstPage() {
        page = 1
        presenter.loadFirmList(page)
    }


    override fun initView() {

        emptyHelper = LoadingHelper(requireView().findViewById(R.id.mRecyclerView))

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        adapter.setOnItemClickListener(itemClickListener)

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            refreshing = true
            loadFirstPage()

        }

        // Load-more marks the next result as an append and requests the following page, so page 1
        // becomes 2.
        adapter.setOnLoadMoreListener({ refreshing = false;page += 1;presenter.loadFirmList(page) }, requireView().findViewById(R.id.mRecyclerView))
    }


    override fun onFirstVisible() {
        super.onFirstVisible()
        loadFirstPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
