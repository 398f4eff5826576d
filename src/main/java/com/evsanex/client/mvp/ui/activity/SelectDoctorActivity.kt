/*
 * Lets the user tick doctors in a list tied to a task and bind the ticked ones to that task.
 * initViews uses taskId, which validateExtras reads from the launch extras, to load page 1.
 * Without a taskId no load or bind request is ever sent. Typing clears both the list and the
 * selection and then reloads with the new text. checkListener toggles a row's isSelect flag and
 * keeps selectedIds and the confirm button's count in step. Confirm sends the ids as one
 * comma-separated string, and onDoctorsBound closes the screen.
 */
package com.evsanex.client.mvp.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.util.setOnSingleClick
import app.util.setOnViewClick
import app.util2.ToastHelper
import app.client.inject.ClientModule
import app.client.inject.ClientComponentImpl
import app.client.presenter.DoctorBindPresenter
import doctor.ui.view.DoctorResultView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evsanex.base.mvp.ui.activity.BaseSearchMvpActivity
import com.evsanex.client.R
import com.evsanex.client.data.protocol.DoctorBindRequestBody
import com.evsanex.client.data.protocol.DoctorData
import com.evsanex.client.data.protocol.DoctorResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.mvp.ui.adapter.SelectDoctorAdapter

import kotlinx.android.synthetic.main.module_client_activity_select_doc.*

/**
 * 选择医生列表
 *
 */
@Route(path = "/module_client/SelectorDoctorActivity")
class SelectDoctorActivity : BaseSearchMvpActivity<DoctorBindPresenter>(), DoctorResultView {
    // Kept as a string and converted with toInt at each use, so it must hold an integer, or toInt
    // throws NumberFormatException.
    private var taskId: String? = null
    private var doctorList: MutableList<DoctorData> = ArrayList()
    // Holds the ids of ticked doctors in the order they were ticked, and its size is the count
    // shown on the confirm button.
    private var selectedIds: MutableList<Int> = mutableListOf()
    private val adapter: SelectDoctorAdapter by lazy {
        SelectDoctorAdapter(doctorList)
    }
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this@SelectDoctorActivity)
    }

    // Appends the page to doctorList, then gives the adapter the same list object through replaceData.
    override fun showDoctorList(doctorResBody: DoctorResBody) {
        doctorList.addAll(doctorResBody.data_list)
        adapter.replaceData(doctorList)
        adapter.notifyDataSetChanged()
    }

    override fun showSavedDoctor(doctorSave: DoctorSave) {

    }

    // Finishing here closes the screen whenever the presenter calls onDoctorsBound.
    override fun onDoctorsBound() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_client_activity_select_doc)
    }

    // Only taskId is taken from the extras, and the validation result comes from the base class.
    override fun validateExtras(bundle: Bundle?): Boolean {
        bundle?.let {
            taskId = it.getString("taskId")
        }
        return super.validateExtras(bundle)
    }

    override fun initViews() {
        taskId?.let {
            presenter.loadDoctors(it.toInt(), "", 1)
        }

        ivBack.setOnViewClick {
            finish()
        }

        rvDoctor.layoutManager = layoutManager
        rvDoctor.adapter = adapter
        adapter.setOnItemChildClickListener(checkListener)

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing selectedIds together with the rows drops ticks on doctors the new
                // result may not contain, and the label below goes back to 0.
                doctorList.clear()
                selectedIds.clear()
                btnConfirmSelect.text = "确认选择(" + selectedIds.size + ")"
                taskId?.let {
                    presenter.loadDoctors(it.toInt(), s.toString(), 1)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        btnConfirmSelect.setOnSingleClick {
            // With nothing ticked no request is sent, and a centred toast asks for at least one
            // doctor.
            if (!selectedIds.isNullOrEmpty()) {
                taskId?.let {
                    // Example: ticking doctors with ids 3 and then 7 sends the task id with "3,7".
                    val requestBody = DoctorBindRequestBody(it.toInt(), selectedIds.joinToString(","))
                    presenter.bindDoctor(requestBody)
                }
            } else {
                ToastHelper.showCenterMessage("请至少选择一个医生!")
            }
        }
    }

    override fun initPresenter() {
        ClientComponentImpl.builder()
            .setApplicationComponent(activityComponent)
            .setClientModule(ClientModule())
            .build().injectSelectDoctorActivity(this@SelectDoctorActivity)
        presenter.attachView(this@SelectDoctorActivity)
    }

    // Suppresses the lint warning for the concatenated button label set in this listener.
    @SuppressLint("SetTextI18n")
    private var checkListener = object : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View,
            pos: Int,
        ) {
            // Only a click on the rlCheck child toggles a selection, and other child clicks are
            // ignored.
            if (view.id == R.id.rlCheck) {
                if (doctorList[pos].isSelect) {
                    doctorList[pos].isSelect = false
                    // The activity qualifier is needed because the callback's adapter parameter
                    // hides the field. notifyItemChanged redraws only the toggled row.
                    this@SelectDoctorActivity.adapter.notifyItemChanged(pos)
                    // Example: with 3 and 7 ticked the label shows 2, and unticking 3 removes it
                    // here so the label shows 1.
                    selectedIds.remove(doctorList[pos].doctor_id)
                    btnConfirmSelect.text = "确认选择(" + selectedIds.size + ")"
                } else {
                    doctorList[pos].isSelect = true
                    this@SelectDoctorActivity.adapter.notifyItemChanged(pos)
                    selectedIds.add(doctorList[pos].doctor_id)
                    btnConfirmSelect.text = "确认选择(" + selectedIds.size + ")"
                }
            }
        }
    }
}
