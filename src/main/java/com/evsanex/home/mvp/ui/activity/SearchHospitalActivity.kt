/*
 * Searches hospitals by keyword with paged loading and returns the chosen name to the caller by
 * posting a SearchHosEvent on EventBus and closing. A search from the keyboard clears the shared
 * list and asks the presenter for page 1; scrolling to the end asks for the next page with the
 * stored keyword. showHospitals appends each page and tells the adapter whether more pages may
 * follow. When manualAddFlag is "1" and nothing is found, a header lets the user return the typed
 * keyword itself as the hospital name.
 */
package com.evsanex.home.mvp.ui.activity

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.setOnViewClick
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.HospitalPresenter
import app.home.view.SearchHosView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.home.R
import com.evsanex.home.data.protocol.DataX
import com.evsanex.home.data.protocol.SearchHosBean
import com.evsanex.home.data.protocol.SearchHosEvent
import com.evsanex.home.mvp.ui.adapter.SearchHospitalAdapter
import kotlinx.android.synthetic.main.module_home_activity_search_hospital.*
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 * 类描述: 搜索医院，包括自定义医院
 * </pre>
 */
class SearchHospitalActivity : BaseMvpActivity<HospitalPresenter>(), SearchHosView {

    /**
     * Passed unchanged to every presenter search call.
     */
    private var path: String = ""
    private var manualAddFlag : String = ""
    private var pageNo = 1
    private var keyword = ""
    /**
     * A page with fewer items than this is treated as the last page.
     */
    private var pageSize = 10
    private var adapter :SearchHospitalAdapter?=null
    /**
     * The list given to the adapter; results are appended here and the adapter is then told to
     * redraw.
     */
    private var hospitalList = mutableListOf<DataX>()
    override fun validateExtras(bundle: Bundle?): Boolean {
        bundle?.apply {
            // Both extras are required here; the !! throws when either one is missing from a
            // non-null bundle.
            path = getString("path")!!
            manualAddFlag = getString("manualAddFlag")!!
        }
        return super.validateExtras(bundle)
    }

    /**
     * Example with pageSize 10: a page of 7 items calls loadMoreEnd, which stops further requests,
     * while a full page of 10 calls loadMoreComplete, which allows the next page to be requested.
     */
    override fun showHospitals(bean: SearchHosBean) {
        hospitalList.addAll(bean.data_list)
        adapter?.notifyDataSetChanged()
        if (bean.data_list.size < pageSize) {
            adapter?.loadMoreEnd(false)
        } else {
            adapter?.loadMoreComplete()
        }
        // When manualAddFlag is "1" and the search found nothing, a header is shown. Tapping it
        // posts the typed keyword as the hospital name and closes the screen.
        if (manualAddFlag == "1") {
            // The header depends on the whole accumulated list being empty, and old headers are
            // removed first so repeated empty searches show only one.
            if(hospitalList.isEmpty()){
                val headerView = LayoutInflater.from(this).inflate(
                    R.layout.module_home_layout_search_hospital_header, null, false
                )
                headerView.findViewById<TextView>(R.id.tvSearchNull).apply {
                    text = Html.fromHtml(getString(R.string.module_home_text_search_null, keyword))
                    setOnViewClick{
                        EventBus.getDefault().post(SearchHosEvent(keyword))
                        finish()
                    }
                }
                adapter?.removeAllHeaderView()
                adapter?.addHeaderView(headerView)
            }else{
                adapter?.removeAllHeaderView()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.module_home_activity_search_hospital)
    }

    override fun initViews() {
        imgBack.setOnViewClick({finish()})
        adapter = SearchHospitalAdapter(hospitalList)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        adapter?.setOnItemClickListener(itemClickListener)
        // Each search resets the keyword, the adapter's keyword and the list; returning false lets
        // the editor go on with its default handling of the action.
        searchHos.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                keyword = v.text.toString()
                adapter?.keyword = v.text.toString()
                hospitalList.clear()
                // a new search starts again from the first page
                pageNo = 1
                presenter.searchHospitals(path,v.text.toString(),1)
            }
            false
        })
        adapter?.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{
            // The next page uses the keyword stored at search time, not whatever is in the edit
            // box now.
            override fun onLoadMoreRequested() {
                pageNo++
                presenter.searchHospitals(path, keyword, pageNo)
            }

        },mRecyclerView)
    }
    /**
     * A property initializer, so it already exists when initViews registers it; the tapped
     * hospital's name is posted and the screen closes, and an empty list makes the tap do nothing.
     */
    private val itemClickListener = object :BaseQuickAdapter.OnItemClickListener{
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            if(hospitalList.size == 0){ return}else{

                EventBus.getDefault().post(SearchHosEvent(hospitalList[position].name))
                finish()
            }

        }
    }

    override fun initPresenter() {
        // injectSearchHospital assigns presenter, so it must run before presenter.attachView(this).
        HomeComponentImpl.builder().setAppComponent(activityComponent).setModule(Injectors()).build().injectSearchHospital(this)
        presenter.attachView(this)
    }
}
