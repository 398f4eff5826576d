/*
 * Shows one service's summary, its work-list counts and its work entries, and reloads them each
 * time the activity resumes or the user pulls to refresh. validateExtras stores the two ids from
 * the extras, and initPresenter injects the presenter and attaches this view. loadData sends a
 * request only when both ids are non-empty. The presenter answers through showAgreementAndService
 * or onError, and both stop the refresh spinner and set the LoadingHelper state. Tapping an entry
 * routes to the checklist screen with that entry's id.
 */
package com.evsanex.home.mvp.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.widget.state.helper.LoadingHelper
import app.util.setOnViewClick
import app.util2.Router
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.AgreementPresenter
import app.home.view.AgreementServiceView
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.base.widgets.decoration.divider.DividerLinearItemDecoration
import com.evsanex.home.R
import com.evsanex.home.data.protocol.AgreementAndServiceBean
import com.evsanex.home.data.protocol.WorkList
import com.evsanex.home.mvp.ui.adapter.HomeServiceItemsActivityAdapter
import kotlinx.android.synthetic.main.module_home_activity_service_item.*

class ServiceItemsActivity : BaseMvpActivity<AgreementPresenter>(), AgreementServiceView {

    // Wraps rvManifest and stays null until initViews runs, so the ?. calls change no state before
    // then.
    private var stateManager: LoadingHelper? = null

    private var agreementId: String? = null
    private var serviceId: String? = null

    private fun loadData() {
        if (!agreementId.isNullOrEmpty() && !serviceId.isNullOrEmpty()) {
            presenter.loadAgreement(agreementId!!, serviceId!!)
        }
    }

    override fun showAgreementAndService(bean: AgreementAndServiceBean) {
        // Stops the pull-to-refresh spinner; onError does the same, so either answer ends a
        // refresh.
        homeInnerItemSwipeRefresh.isRefreshing = false
        tvTitle.text = bean.service_info.name
        tvContent.text = bean.service_info.summary
        tvWillList.text = bean.work_list_count.todo_num.toString()
        tvDoneList.text = bean.work_list_count.pass_num.toString()
        tvTotalList.text = bean.work_list_count.all_num.toString()
        // switch the list area between its empty and content states
        if (bean.work_list.isEmpty()) {
            stateManager?.showEmpty()
        } else {
            stateManager?.showContent()
        }
        showWorkList(bean.work_list)
    }

    private fun showWorkList(list: MutableList<WorkList>) {
        // Each load builds a new adapter and replaces the previous one, so the list always shows
        // the latest response.
        val adapter = HomeServiceItemsActivityAdapter(this, list)
        rvManifest.layoutManager = LinearLayoutManager(this)
        // Loads repeat on every resume and refresh, and this check keeps the divider decorations
        // from stacking.
        if (rvManifest.itemDecorationCount == 0) {
            rvManifest.addItemDecoration(DividerLinearItemDecoration(this))
        }

        adapter.setOnItemClick(object : HomeServiceItemsActivityAdapter.ActivityItemClickListener {
            override fun onItemClick(position: Int?, workList: WorkList) {
                // Reads the entry's id from the list captured at this load by position instead of
                // from the workList argument. The !! throws if a null position is passed.
                Router.navigateWithExtra("/module_home/ChecklistActivity", "work_list_id", list[position!!].id.toString())
            }
        })
        rvManifest.adapter = adapter
    }

    override fun onError(msg: String) {
        super.onError(msg)
        stateManager?.showError()
        homeInnerItemSwipeRefresh.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_home_activity_service_item)
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    // Returns true only when both extras are present and non-empty; for example, aId "12" with sId
    // "" gives false. With null extras, the fields keep their current values.
    override fun validateExtras(extras: Bundle?): Boolean {
        if (extras != null) {
            agreementId = extras.getString("aId")
            serviceId = extras.getString("sId")
        }
        return !agreementId.isNullOrEmpty() && !serviceId.isNullOrEmpty()
    }

    override fun initViews() {
        stateManager = LoadingHelper(rvManifest)
        stateManager!!.setListener { }
        ivBack.setOnViewClick { finish() }
        homeInnerItemSwipeRefresh.setOnRefreshListener {
            loadData()
        }
    }

    override fun initPresenter() {
        HomeComponentImpl.builder()
            .setAppComponent(activityComponent)
            .setModule(Injectors())
            .build()
            .injectServiceItems(this)
        // Runs after injection, because loadData calls the presenter.
        presenter.attachView(this)
    }
}
