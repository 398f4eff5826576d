/*
 * Shows a paged, refreshable list of data items for one task. loadData asks TaskDatasPresenter for
 * the current page, and the result comes back through showTaskDatas. The page field is shared by
 * all of these: refresh resets it to 1, load-more increments it, and showTaskDatas clears the
 * adapter only when page is 1. initPresenter must inject and attach the presenter before loadData
 * runs, because loadData calls it directly.
 */
package com.evsanex.home.mvp.ui.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.setOnViewClick
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.base.mvp.ui.activity.WebViewActivity
import com.evsanex.base.mvp.ui.adapter.BaseRecyclerViewAdapter
import com.evsanex.base.widgets.decoration.SpaceItemDecoration
import com.evsanex.base.widgets.xrecyclerview.XRecyclerView
import com.evsanex.home.R
import com.evsanex.home.data.protocol.DataItems
import com.evsanex.home.data.protocol.TaskDatasBean
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.TaskDatasPresenter
import com.evsanex.home.mvp.ui.adapter.CheckDataAdapter
import app.home.view.TaskDatasView
import org.jetbrains.anko.startActivity

class CheckDataActivity : BaseMvpActivity<TaskDatasPresenter>(), TaskDatasView {
    private var taskId = 0
    private var adapter: CheckDataAdapter? = null
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_home_activity_check_data)
    }

    override fun validateExtras(extras: Bundle?): Boolean {
        if (extras != null) {
            // A missing task_id leaves taskId at 0, and that value is still sent to the presenter.
            taskId = extras.getInt("task_id")
        }
        return super.validateExtras(extras)
    }

    override fun initViews() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnViewClick { finish() }
        setupRecyclerView()
        loadData()
    }

    fun loadData() {
        presenter.loadTaskDatas(taskId, page)
    }

    fun setupRecyclerView() {
        adapter = CheckDataAdapter(this)
        val checkDataRv = findViewById<XRecyclerView>(R.id.xrvData)
        checkDataRv.adapter = adapter
        checkDataRv.layoutManager = LinearLayoutManager(this)
        // This check keeps the spacing from being added twice if setupRecyclerView runs again on
        // the same view.
        if (checkDataRv.itemDecorationCount == 0) {
            checkDataRv.addItemDecoration(SpaceItemDecoration(1, 2, true))
        }
        checkDataRv.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                loadData()
            }

            override fun onLoadMore() {
                // The page number is raised before the request. For example, after two load-mores
                // page is 3; a pull-to-refresh then sets it to 1, so the next result replaces the
                // list.
                page++
                loadData()
            }
        })
        adapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<DataItems> {
            override fun onItemClick(model: DataItems, position: Int) {
                // Items with obj_type 2 open VideoActivity with the video, thumbnail and page URLs
                // plus the name. Every other type opens its web_url in WebViewActivity.
                if (model.obj_type != 2) {
                    startActivity<WebViewActivity>("url" to model.articles.web_url)
                } else {
                    // This fills and sends the activity's own Intent object, so the extras it
                    // arrived with, such as task_id, also reach VideoActivity.
                    intent.apply {
                        setClass(this@CheckDataActivity, VideoActivity::class.java)
                        putExtra("video_url", model.articles.video_url)
                        putExtra("thumbnail_url", model.articles.thumbnail_url)
                        putExtra("url", model.articles.web_url)
                        putExtra("video_name", model.articles.name)
                        startActivity(intent)
                    }
                }
            }


        })
    }

    /**
     * Building the component injects the presenter field, and attachView then lets the presenter
     * call showTaskDatas on this activity.
     */
    override fun initPresenter() {
        val builder: HomeComponentImpl.HomeComponentBuilder = HomeComponentImpl.builder()
        builder.setAppComponent(activityComponent)
        builder.setModule(Injectors())
        builder.build().injectCheckData(this)
        presenter.attachView(this)
    }

    override fun showTaskDatas(taskDatas: TaskDatasBean) {
        // A non-empty result replaces the list on page 1 and is appended on later pages.
        // refreshComplete stops the refresh or load spinner.
        if (taskDatas.data_list.size > 0) {
            if (page == 1 && null != adapter) adapter!!.clear()
            if (null != adapter) adapter!!.addAll(taskDatas.data_list)
            val checkDataRv = findViewById<XRecyclerView>(R.id.xrvData)
            checkDataRv.refreshComplete()
        } else {
            // An empty first page empties the list. noMoreLoading then stops further load-more
            // requests after any empty page.
            if (page == 1 && null != adapter) adapter!!.clear()
            val checkDataRv = findViewById<XRecyclerView>(R.id.xrvData)
            checkDataRv.refreshComplete()
            checkDataRv.noMoreLoading()
        }
    }
}
