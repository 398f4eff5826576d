/*
 * Shows a firm's header details and a paged list of drug entries, and each entry opens either a
 * video page or a web page when tapped. Intent extras supply the firm's name, scope, icon URL and
 * item count, plus the drug id used for every request. The presenter is asked for a page and
 * answers through showDrugList. There the refreshing flag, set by whichever gesture started the
 * request, decides whether the result replaces the list or extends it. dataList is kept in step
 * with the adapter so that click positions can be looked up in it.
 */
package com.evsanex.firm.mvp.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.util.setOnSingleClick
import app.util2.ImageLoader
import app.firm.component.FirmComponentImpl
import app.firm.component.FirmModule
import app.firm.details.DrugPresenter
import firm.presenter.view.DrugView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.base.mvp.ui.activity.WebViewActivity
import com.evsanex.firm.R
import com.evsanex.firm.data.protocol.DrugData
import com.evsanex.firm.data.protocol.DrugResBody
import com.evsanex.firm.mvp.ui.adapter.FirmDetailsAdapter

import kotlinx.android.synthetic.main.module_firm_activity_firm_details.*

class FirmDetailsActivity : BaseMvpActivity<DrugPresenter>(), DrugView {
    // Backing list for both the adapter and click lookups; it is reassigned to the response list
    // on each refresh.
    private var dataList = mutableListOf<DrugData>()
    private val adapter by lazy { FirmDetailsAdapter(dataList) }
    private var headerView : View ? = null
    private var titleView : View ? = null
    private val layoutManager by lazy { LinearLayoutManager(this) }
    // Starts true so the first load from initViews is handled as a replace, not an append.
    private var refreshing : Boolean = true
    // Last page requested: it is reset to 1 on refresh and pre-incremented on load-more, so the
    // first load-more asks for page 2.
    private var page : Int = 1

    override fun showDrugList(drugResBody: DrugResBody) {
        if(refreshing) {
            refresh.finishRefresh()
            refreshing = true
            dataList = drugResBody.data_list as MutableList<DrugData>
            adapter.replaceData(dataList)
        } else {
            refresh.finishLoadMore()
            refreshing = false
            // Appending to both the local list and the adapter keeps positions in dataList
            // matching the rows.
            dataList.addAll(drugResBody.data_list)
            adapter.addData(drugResBody.data_list)
            // An empty page ends paging, so the footer is switched to its no-more-data state.
            if(drugResBody.data_list.isEmpty())
                refresh.finishLoadMoreWithNoMoreData()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_firm_activity_firm_details)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val title : TextView = findViewById(R.id.tvTitle)
        title.text = intent.getStringExtra("qichacha_name")
        // Initial page 1 load; a missing drug_id extra falls back to 0.
        presenter.loadDrugList(intent.getIntExtra("drug_id", 0), 1)
        headerView = layoutInflater.inflate(R.layout.module_firm_item_firm_head, null)
        titleView = layoutInflater.inflate(R.layout.module_firm_item_firm_title, null)
        headerView?.findViewById<TextView>(R.id.tvFirmName)?.text = intent.getStringExtra("qichacha_name")
        headerView?.findViewById<TextView>(R.id.tvFirmData)?.text = intent.getStringExtra("qichacha_scope")
        headerView?.findViewById<ImageView>(R.id.imgFirmCover)?.let {
            ImageLoader.displayUrl(this, intent.getStringExtra("icon_url")!!,
                it
            )
        }
        titleView?.findViewById<TextView>(R.id.tvDataCount)?.text = intent.getStringExtra("data_count") + "项"
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        // Order matters here: the firm header sits above the item-count title row.
        adapter.addHeaderView(headerView)
        adapter.addHeaderView(titleView)
        adapter.setOnItemClickListener(itemClickListener)
        refresh.setOnRefreshListener {
            refreshing = true
            page = 1
            presenter.loadDrugList(intent.getIntExtra("drug_id", 0), 1)
        }
        refresh.setOnLoadMoreListener {
            refreshing = false
            presenter.loadDrugList(intent.getIntExtra("drug_id", 0), ++page)
        }
        imgBack.setOnSingleClick {
            finish()
        }
    }

    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
        if (dataList.size != 0){
            if (dataList[position].obj_type == 2){
                // The activity's own launch intent is retargeted, so its existing extras travel
                // along with the added ones.
                intent.setClass(this, VideoActivity::class.java)
                intent.putExtra("video_url" , dataList[position].video_url)
                intent.putExtra("thumbnail_url" , dataList[position].thumbnail_url)
                intent.putExtra("url" , dataList[position].web_url)
                intent.putExtra("video_name" , dataList[position].name)
                startActivity(intent)
            }else {
                intent.setClass(this, WebViewActivity::class.java)
                intent.putExtra("url", dataList[position].web_url)
                startActivity(intent)
            }
        }
    }

    override fun initPresenter() {
        // Injection fills presenter, and attaching then lets the presenter report back to this
        // view.
        FirmComponentImpl.builder().setAppComponent(activityComponent).setModule(FirmModule()).build().inject(this)
        presenter.attachView(this)
    }
}
