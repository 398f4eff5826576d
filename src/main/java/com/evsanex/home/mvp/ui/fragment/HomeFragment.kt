/*
 * Builds the home screen: a greeting with the user's real name, a two-column grid of tasks, an
 * agreement picker, a two-column grid of the selected agreement's service items, and an
 * unread-notice line. The first time the fragment is shown, and on each pull-to-refresh, loadData
 * asks the presenter for agreements and tasks, and the presenter answers through showAgreementList
 * and showTaskIndexes. Later visits only ask for the message count, which comes back through
 * showCount. agreementList and selectedProtocolId are shared by the picker dialog,
 * showAgreementList and the service-item clicks. Every result or error callback stops the refresh
 * spinner.
 */
package com.evsanex.home.mvp.ui.fragment

import android.text.Html
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.state.helper.LoadingHelper
import app.activity.StatusCode
import app.util.setOnSingleClick
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.HomePresenter
import app.home.view.AgreementView
import com.evsanex.base.mvp.ui.fragment.BaseMvpFragment
import com.evsanex.base.widgets.decoration.GridSpaceDecoration
import com.evsanex.base.widgets.swipeRefresh.SwipeRefreshLayout
import com.evsanex.home.R
import com.evsanex.home.data.protocol.AgreementListBean
import com.evsanex.home.data.protocol.AgreementService
import com.evsanex.home.data.protocol.TaskIndexBean
import com.evsanex.home.mvp.ui.activity.AcademicPromoteActivity
import com.evsanex.home.mvp.ui.activity.NoticeActivity
import com.evsanex.home.mvp.ui.activity.ServiceItemsActivity
import com.evsanex.home.mvp.ui.adapter.HomeAcademicPromoteAdapter
import com.evsanex.home.mvp.ui.adapter.HomeServiceItemsAdapter
import com.evsanex.home.widget.ProtocolDialogFragment
import kotlinx.android.synthetic.main.module_home_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class HomeFragment : BaseMvpFragment<HomePresenter>(),
    AgreementView {

    /**
     * injectHome sets the presenter, so attachView has to come after build(). Calling attachView
     * earlier would touch a presenter that has not been injected yet.
     */
    override fun initInjector() {
        HomeComponentImpl
            .builder()
            .setAppComponent(activityComponent)
            .setModule(Injectors())
            .build().injectHome(this)

        presenter.attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.module_home_fragment_home

    override fun initView() {
        // 为 RecyclerView 设置空视图处理
        emptyViewHelper = LoadingHelper(rvServiceItem)
        tvName.text =
            String.format(resources.getString(R.string.module_home_hint_name), getUserData()?.user_realname)
        homeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })
        rlProtocol.setOnSingleClick {
            // 确保agreementList不为空且data_list也不为空
            if (agreementList != null && agreementList?.data_list != null) {
                val protocolDialogFragment = ProtocolDialogFragment()
                // 确保在传递数据之前也进行空检查
                agreementList?.data_list?.let { protocolDialogFragment.setDataList(it) }
                protocolDialogFragment.setCallback(object : ProtocolDialogFragment.OnItemSelectListener{
                    // The position indexes the same data_list that was given to the dialog. One
                    // pick updates the id used for service-item navigation, the service grid and
                    // the picker title together.
                    override fun onItemSelected(text: String?, position: Int) {
                        val agreement = agreementList?.data_list!![position]
                        selectedProtocolId = agreement.id.toString()
                        showServiceItemList(agreement.agreement_service)
                        tvProtocol.text = agreement.title
                    }
                })
                protocolDialogFragment.show(parentFragmentManager, "showProtocol")
            }
        }
        tvNotice.setOnSingleClick{
            requireActivity().startActivity<NoticeActivity>()
        }
    }

    override fun showTaskIndexes(list: List<TaskIndexBean>) {
        homeRefresh.isRefreshing = false
        // 首页头部task列表
        //创建适配器
        val adapter = HomeAcademicPromoteAdapter(requireActivity(), list)
        //创建布局管理器
        val manager = GridLayoutManager(requireActivity(), 2).apply {
            isAutoMeasureEnabled = true
            isSmoothScrollbarEnabled = true
        }
        rvAcademicPromote.layoutManager = manager
        // addItemDecoration stacks decorations. Without this check, each refresh would add the
        // spacing again.
        if (rvAcademicPromote.itemDecorationCount == 0) {
            val gridSpaceDecoration = GridSpaceDecoration(20, 20, 15, 15, 20, 20)
            rvAcademicPromote.addItemDecoration(gridSpaceDecoration)
        }
        adapter.setOnItemClickListener(object : HomeAcademicPromoteAdapter.OnItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView?, position: Int?, item: TaskIndexBean) {
                // The task type and its display name go to the next screen as the extras
                // "taskType" and "taskTitle".
                requireActivity().startActivity<AcademicPromoteActivity>("taskType" to item.task_type, "taskTitle" to item.task_type_name)
            }
        })
        rvAcademicPromote.adapter = adapter
        //设置固定大小
        rvAcademicPromote.setHasFixedSize(true)
    }

    /**
     * agreementList holds the last response. selectedProtocolId is its chosen agreement's id as
     * text, and it is sent as "aId" when a service item is opened.
     */
    private var agreementList: AgreementListBean? = null
    private var selectedProtocolId: String? = null
    private var emptyViewHelper: LoadingHelper? = null

    override fun showAgreementList(t: AgreementListBean) {
        homeRefresh.isRefreshing = false
        // 为 serviceItem 设置空视图
        if (t.count==0) {
            emptyViewHelper?.showEmpty()
        } else {
            emptyViewHelper?.showContent()
        }
        agreementList = t
        // 确保data_list不为空
        if (t.data_list.isNullOrEmpty()) {
            return
        }
        // By default the first agreement is selected, and it is flagged isChecked to match.
        selectedProtocolId = t.data_list[0].id.toString()
        tvProtocol.text = t.data_list[0].title
        agreementList?.data_list!![0].isChecked= true
        val agreementServices = agreementList?.data_list!![0].agreement_service
        showServiceItemList(agreementServices)
    }

    private fun loadData() {
        // The two requests are fired back to back. Whichever answer arrives first stops the
        // spinner.
        presenter.loadAgreementList()
        presenter.loadTaskIndex()
    }


    fun showServiceItemList(list:MutableList<AgreementService>) {
        // 服务项目列表
        //创建适配器
        val adapter = HomeServiceItemsAdapter(requireActivity(), list)
        //创建布局管理器
        val manager = GridLayoutManager(requireActivity(), 2).apply {
            isAutoMeasureEnabled = true
            isSmoothScrollbarEnabled = true
        }
        rvServiceItem.layoutManager = manager
        if (rvServiceItem.itemDecorationCount == 0) {
            val gridSpaceDecoration = GridSpaceDecoration(20, 20, 15, 15, 20, 20)
            rvServiceItem.addItemDecoration(gridSpaceDecoration)
        }
        adapter.setOnItemClickListener(object: HomeServiceItemsAdapter.ServiceItemClickListener{
            override fun onItemClick(recyclerView: RecyclerView?, position: Int?, item: AgreementService) {
                // Without a selected agreement id, tapping a service item does not navigate.
                if (selectedProtocolId.isNullOrEmpty() || item.id.toString().isEmpty()) {
                    return
                }
                requireActivity().startActivity<ServiceItemsActivity>("aId" to selectedProtocolId, "sId" to item.id.toString())
            }
        })
        rvServiceItem.adapter = adapter
        //设置固定大小
        rvServiceItem.setHasFixedSize(true)
    }

    override fun onError(msg: String) {
        super.onError(msg)
        // A failed request also has to stop the spinner, otherwise it keeps spinning.
        homeRefresh.isRefreshing = false
    }

    override fun showCount(count: Int) {
        homeRefresh.isRefreshing = false
        // The count fills an HTML string resource. The same number is then posted as a StatusCode
        // event so the tab can update its badge.
        tvNotice.text=Html.fromHtml(getString(R.string.module_home_text_notice,count.toString()))

        //告诉tab，改变消息数
        EventBus.getDefault().post(StatusCode(count))
    }



    override fun onFirstVisible() {
        super.onFirstVisible()
        // Only the first time the fragment is shown are agreements and tasks loaded. onUserVisible
        // refreshes just the message count.
        loadData()
    }
    override fun onUserVisible() {
        super.onUserVisible()
        presenter.loadMsgCount()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
