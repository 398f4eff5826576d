/*
 * Lets the user pick a hospital by name and hands the choice back to the screen that opened this
 * one. initViews requests results for an empty query straight away. After that, every text change
 * stores the text on HosListAdapter and searches again, and results return through
 * showHospitalList. A row tap writes the hospital's name and id into this activity's intent, sets
 * that intent as the result with code 10000 and finishes.
 */
package com.evsanex.client.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.util.setOnViewClick
import app.client.inject.ClientModule
import app.client.inject.ClientComponentImpl
import app.client.presenter.HospitalSearchPresenter
import doctor.ui.view.HospitalView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evsanex.base.mvp.ui.activity.BaseSearchMvpActivity
import com.evsanex.client.R
import com.evsanex.client.data.protocol.HosData
import com.evsanex.client.data.protocol.HosResBody
import com.evsanex.client.mvp.ui.adapter.HosListAdapter

import kotlinx.android.synthetic.main.module_client_activity_search_hos.*

/**
 * 搜索医院
 *
 */
class SearchHosActivity: BaseSearchMvpActivity<HospitalSearchPresenter>(), HospitalView {
    private var hosList: MutableList<HosData> = ArrayList()
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this@SearchHosActivity)
    }

    private val hosAdapter: HosListAdapter by lazy {
        HosListAdapter(hosList)
    }

    // Each result page is added to hosList and also passed to the adapter through replaceData.
    override fun showHospitalList(hosResBody: HosResBody) {
        hosList.addAll(hosResBody.data_list)
        hosAdapter.replaceData(hosResBody.data_list)
        hosAdapter.notifyDataSetChanged()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_client_activity_search_hos)
    }

    override fun initViews() {
        imgBack.setOnViewClick {
            finish()
        }
        // This runs as soon as the views are set up, so a list is requested before the user types
        // anything.
        presenter.searchHospitals("")
        tvTitle.text = "搜索医院"

        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = hosAdapter
        hosAdapter.setOnItemClickListener(itemClickListener)

        searchHos.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // This fires on every character, so each keystroke sends a new search. Deleting the
            // last character searches again with an empty string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hosAdapter.searchString = s.toString()
                presenter.searchHospitals(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }




    override fun initPresenter() {
        // The presenter must be injected before attachView, since injection is the only thing that
        // sets it.
        ClientComponentImpl.builder()
            .setApplicationComponent(activityComponent)
            .setClientModule(ClientModule())
            .build().injectSearchHosActivity(this@SearchHosActivity)
        presenter.attachView(this@SearchHosActivity)
    }

    private var itemClickListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            pos: Int,
        ) {
            // An empty list leaves no row to read, so the tap does nothing.
            if (hosList.size != 0) {
                // The extras go onto the intent that started this activity, which setResult then
                // returns. The caller reads "hospital" and "hospital_id" from it.
                intent.putExtra("hospital", hosList[pos].name)
                intent.putExtra("hospital_id", hosList[pos].id)
                setResult(10000, intent)
                finish()
            }
        }
    }
}
