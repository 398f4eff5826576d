/*
 * Lists doctors found by a search and opens a detail screen for the doctor tapped. initPresenter
 * injects the presenter and attaches this activity as its view, and initViews wires the back
 * button, the list and the keyboard search action. A search stores the query on ClientAdapter and
 * asks the presenter for page 1. The presenter answers through showDoctorList, which swaps the
 * adapter's rows. A row tap reads the doctor at that position from doctorList and starts
 * ClientDetailsActivity with that doctor's fields as extras.
 */
package com.evsanex.client.mvp.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.util.setOnSingleClick
import app.client.inject.ClientModule
import app.client.inject.ClientComponentImpl
import app.client.presenter.DoctorBindPresenter
import doctor.ui.view.DoctorResultView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.client.R
import com.evsanex.client.data.protocol.DoctorData
import com.evsanex.client.data.protocol.DoctorResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.mvp.ui.adapter.ClientAdapter

import kotlinx.android.synthetic.main.module_client_activity_search_hos.*
import org.jetbrains.anko.startActivity

/**
 * 搜索医生列表
 *
 */
class SearchDoctorActivity: BaseMvpActivity<DoctorBindPresenter>(), DoctorResultView {
    /**
     * Handed to ClientAdapter when the adapter is built, and the click listener indexes into it by
     * row position.
     */
    private var doctorList: MutableList<DoctorData> = ArrayList()
    /**
     * Built lazily on first use in initViews, around the doctorList object.
     */
    private val clientAdapter: ClientAdapter by lazy {
        ClientAdapter(doctorList)
    }
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this@SearchDoctorActivity)
    }

    /**
     * Hands the page's data_list to the adapter through replaceData, then redraws the whole list.
     */
    override fun showDoctorList(doctorResBody: DoctorResBody) {
        clientAdapter.replaceData(doctorResBody.data_list)
        clientAdapter.notifyDataSetChanged()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_client_activity_search_hos)
    }

    override fun initViews() {
        imgBack.setOnSingleClick {
            finish()
        }
        tvTitle.text = "搜索医生"

        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = clientAdapter
        clientAdapter.setOnItemClickListener(itemClickListener)

        // Only the keyboard's search action sends a request, and every other editor action is
        // passed over.
        searchHos.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is stored on the adapter before loading, so it is already set when
                    // showDoctorList delivers rows. No task id is passed here, unlike
                    // SelectDoctorActivity, and the request asks for page 1.
                    clientAdapter.searchString = v!!.text.toString()
                    presenter.loadDoctors(null, v.text.toString(), 1)
                }
                // Returning false marks the action as not consumed, so the system still applies
                // its default handling of the key.
                return false
            }

        })
    }

    override fun initPresenter() {
        // Injection has to come first, because presenter is set only by injection and attachView
        // is called on it next.
        ClientComponentImpl.builder()
            .setApplicationComponent(activityComponent)
            .setClientModule(ClientModule())
            .build().injectSearchDoctorActivity(this@SearchDoctorActivity)
        presenter.attachView(this@SearchDoctorActivity)
    }

    /**
     * DoctorResultView requires this method and onDoctorsBound, and this screen ignores both
     * results.
     */
    override fun showSavedDoctor(doctorSave: DoctorSave) {

    }


    override fun onDoctorsBound() {

    }

    private var itemClickListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            pos: Int,
        ) {
            // When the list is empty no row can be resolved, so the tap is ignored.
            if (doctorList.size != 0) {
                // These keys name the extras given to ClientDetailsActivity; each value is taken
                // from the tapped row's doctors object. Anko's startActivity puts the pairs into
                // the new intent as extras.
                startActivity<ClientDetailsActivity>(
                    "user_realname" to doctorList[pos].doctors.user_realname,
                    "mobile" to doctorList[pos].doctors.mobile,
                    "avatar_url" to doctorList[pos].doctors.avatar_url,
                    "check_status" to doctorList[pos].doctors.check_status,

                    "hospital" to doctorList[pos].doctors.hospital,
                    "department_name" to doctorList[pos].doctors.department_name,
                    "professional_name" to doctorList[pos].doctors.professional_name,
                    "qualifications_url" to doctorList[pos].doctors.qualifications_url,
                    "qualifications_two_url" to doctorList[pos].doctors.qualifications_two_url,
                    "id" to doctorList[pos].doctors.id,
                )
            }
        }
    }
}
