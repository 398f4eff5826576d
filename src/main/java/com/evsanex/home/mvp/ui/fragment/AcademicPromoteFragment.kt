/*
 * Shows a paged list of tasks, using the type and sourceId stored in the arguments. After
 * injection attaches the presenter, initView wires up the adapter and the loading listener. The
 * first visible moment, pull-to-refresh and load-more all go through requestData. The presenter
 * answers through showTaskList, which replaces the list on page 1 and appends rows on later pages.
 */
package com.evsanex.home.mvp.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.TaskListPresenter
import app.home.view.TaskListView
import com.evsanex.base.mvp.ui.adapter.BaseRecyclerViewAdapter
import com.evsanex.base.mvp.ui.fragment.BaseMvpFragment
import com.evsanex.base.widgets.decoration.SpaceItemDecoration
import com.evsanex.base.widgets.xrecyclerview.XRecyclerView
import com.evsanex.home.R
import com.evsanex.home.data.protocol.TaskListBean
import com.evsanex.home.data.protocol.TaskListItem
import com.evsanex.home.mvp.ui.activity.PromoteStatusActivity
import com.evsanex.home.mvp.ui.adapter.AcademicPromoteAdapter
import kotlinx.android.synthetic.main.module_home_fragment_academic_promote.*
import org.jetbrains.anko.startActivity

class AcademicPromoteFragment : BaseMvpFragment<TaskListPresenter>(), TaskListView {

    /**
     * These values are read from the arguments on every access. requireArguments throws if no
     * arguments were set, and a missing key gives 0.
     */
    private val type: Int get() = requireArguments().getInt("type")

    private val sourceId: Int get() = requireArguments().getInt("sourceId")

    private lateinit var adapter: AcademicPromoteAdapter

    /**
     * The page is reset to 1 on refresh and incremented before each load-more, so showTaskList can
     * tell the first page from a later one.
     */
    private var page = 1

    /**
     * Both values go in the arguments, which the system keeps when it recreates the fragment; type
     * must be 0 or 1 for any data to load.
     */
    fun newInstance(type: Int, sourceId: Int): AcademicPromoteFragment {
        val fragment = AcademicPromoteFragment()
        fragment.arguments = Bundle().apply { putInt("type", type); putInt("sourceId", sourceId) }
        return fragment
    }

    override fun initInjector() {
        HomeComponentImpl
                .builder()
                .setAppComponent(activityComponent)
                .setModule(Injectors())
                .build()
                .injectAcademicPromote(this)
        // Attaching here, right after injection, lets the presenter call showTaskList back on this
        // fragment.
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.module_home_fragment_academic_promote
    }

    override fun initView() {
        adapter = AcademicPromoteAdapter(requireActivity(), type)
        xrvContent.adapter = adapter
        // This check avoids stacking a second spacing decoration when initView runs again on the
        // same recycler view.
        if (xrvContent.itemDecorationCount == 0) {
            xrvContent.addItemDecoration(
                SpaceItemDecoration(
                    1,
                    15, true
                )
            )
        }

        xrvContent.layoutManager = LinearLayoutManager(requireActivity())
        xrvContent.setLoadingListener(object : XRecyclerView.LoadingListener {

            override fun onLoadMore() {
                page++
                requestData()
            }

            override fun onRefresh() {
                page = 1
                requestData()
            }
        })

        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<TaskListItem> {
            override fun onItemClick(item: TaskListItem, position: Int) {
                // The opened screen receives the same type as this list, along with the task_id of
                // the tapped item.
                requireActivity().startActivity<PromoteStatusActivity>("type" to type, "task_id" to item.task_id)
            }
        })
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        requestData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun requestData() {
        // Only types 0 and 1 send a request, each passing its own type as the last argument, and
        // any other type loads nothing.
        if (type == 0) {
            presenter.loadTaskList(sourceId, page, 0)
        } else if (type == 1) {
            presenter.loadTaskList(sourceId, page, 1)
        }
    }

    override fun showTaskList(t: TaskListBean) {
        if (t.data_list.size > 0) {
            if (page == 1) {
                adapter.clear()
            }
            adapter.addAll(t.data_list)
            xrvContent.refreshComplete()
        } else {
            // An empty result clears the list only when it is page 1, then stops further
            // load-more. For example, if page 3 comes back empty, the rows from pages 1 and 2
            // stay.
            if (page == 1) {
                adapter.clear()
            }
            xrvContent.refreshComplete()
            xrvContent.noMoreLoading()
        }
    }

}
