/*
 * Collects a new entry's name, phone, hospital, department and professional, and submits them
 * through the injected presenter. Department and professional options arrive asynchronously
 * through showDepartment and showProfessionals. Those callbacks fill the backing lists and only
 * then build the two pickers, so the picker fields do nothing until then. Picker selections and
 * the hospital search result write into the id and name fields, which the add button reads at
 * click time and passes to saveDoctor. A successful save comes back through showDoctorSave, which
 * broadcasts an EventBus event and closes the screen.
 */
package com.evsanex.client.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.util.bindButtonEnabled
import app.util.createSizedText
import app.util.disallowSpaces
import app.util.setOnSingleClick
import app.util.setOnViewClick
import app.util2.ToastHelper
import app.client.model.IntHolder
import app.client.inject.ClientComponentImpl
import app.client.inject.ClientModule
import app.client.presenter.AddDoctorPresenter
import doctor.ui.view.HospitalDepartmentView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.client.R
import com.evsanex.client.data.protocol.DepChild
import com.evsanex.client.data.protocol.DepData
import com.evsanex.client.data.protocol.DepResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.data.protocol.HosData
import com.evsanex.client.data.protocol.HosResBody
import org.greenrobot.eventbus.EventBus

class AddClientActivity() : BaseMvpActivity<AddDoctorPresenter>(), HospitalDepartmentView {
    /**
     * Null until showDepartment builds it, so tapping the department field before the data arrives
     * does nothing.
     */
    private var depPicker: OptionsPickerView<DepData>? = null
    private val depList = mutableListOf<DepData>()
    /**
     * Parallel to depList: index i holds the child departments of depList[i], and the picker's
     * second column is drawn from it.
     */
    private val depChildLists = mutableListOf<MutableList<DepChild>>()
    private val professionalList = mutableListOf<HosData>()
    private var professionalPicker: OptionsPickerView<HosData>? = null
    /**
     * Filled by onActivityResult and the picker listeners; any that are never set go to saveDoctor
     * as an empty string or 0.
     */
    var hospitalName = ""
    var hospitalId = 0
    var departmentId = 0
    var professionalId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_client_activity_add_client)
    }

    override fun initViews() {
        // Both loads are asynchronous; their results come back through showDepartment and
        // showProfessionals.
        presenter.loadDepartments()
        presenter.loadProfessionals()
        val etDoctorName = findViewById<EditText>(R.id.etDoctorName)
        etDoctorName.setHint(createSizedText("请输入", 14))
        val etDoctorPhone = findViewById<EditText>(R.id.etDoctorPhone)
        etDoctorPhone.setHint(createSizedText("请输入", 14))
        findViewById<ImageView>(R.id.ivBack).setOnViewClick {
            finish()
        }
         findViewById<TextView>(R.id.tvDoctorHos).setOnSingleClick{
            // Reuses this activity's own launching intent, so its extras travel along to
            // SearchHosActivity; the choice comes back in onActivityResult.
            intent.setClass(this@AddClientActivity,SearchHosActivity::class.java)
            startActivityForResult(intent,10000)
        }
        findViewById<TextView>(R.id.tvDoctorDep).setOnSingleClick{
            depPicker?.show()
        }
        findViewById<TextView>(R.id.tvDoctorProf).setOnSingleClick{
            professionalPicker?.show()
        }
        // Each field is bound with the same isFormFilled check, which reads both fields, so the
        // button state reflects both no matter which field changed.
        findViewById<AppCompatButton>(R.id.btnAddClient).bindButtonEnabled(etDoctorName) {
            isFormFilled()
        }
        findViewById<AppCompatButton>(R.id.btnAddClient).bindButtonEnabled(etDoctorPhone) {
            isFormFilled()
        }
        findViewById<AppCompatButton>(R.id.btnAddClient).setOnSingleClick{
            // Text is read at click time, while hospital, department and professional come from
            // the fields set by earlier selections.
            val userRealname = etDoctorName.text.toString()
            val mobile = etDoctorPhone.text.toString()
            presenter.saveDoctor(userRealname,mobile,hospitalName,hospitalId,departmentId,professionalId)
        }
    }

    /**
     * This runs on every edit, so disallowSpaces is applied to both fields again each time. It
     * returns false while either field is empty.
     */
    fun isFormFilled(): Boolean {
        val etDoctorName = findViewById<EditText>(R.id.etDoctorName)
        etDoctorName.disallowSpaces()
        val etDoctorPhone = findViewById<EditText>(R.id.etDoctorPhone)
        etDoctorPhone.disallowSpaces()
        return !(etDoctorName.text.isNullOrEmpty()||etDoctorPhone.text.isNullOrEmpty())
    }


    /**
     * Injection has to fill presenter before attachView is called on it.
     */
    override fun initPresenter() {
        val builder = ClientComponentImpl.builder()
        builder.setApplicationComponent(activityComponent)
        builder.setClientModule(ClientModule())
        builder.build().injectAddClientActivity(this)
        presenter.attachView(this)
    }

    fun showDepPicker() {
        // 配置 OptionsPickerView
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            // 在listener回调中更新文本
            val tvDoctorDep = findViewById<TextView>(R.id.tvDoctorDep)
            // options1 picks the parent and options2 the child, and only the child is kept: for
            // example options1=1 and options2=0 set departmentId to depChildLists[1][0].id.
            tvDoctorDep?.text = depChildLists[options1][options2].name
            departmentId = depChildLists[options1][options2].id
        }).apply {
            // The custom layout supplies its own cancel and confirm buttons; confirm calls
            // returnData, which fires the select listener above, and then dismisses.
            setLayoutRes(R.layout.module_client_item_pop_dep, CustomListener { v ->
                val tvCanel = v.findViewById<TextView>(R.id.tvCanel)
                val tvSure = v.findViewById<TextView>(R.id.tvSure)
                val tvSeleact = v.findViewById<TextView>(R.id.tvSeleact)
                tvSeleact.text = "请选择科室"
                tvCanel.setOnClickListener { depPicker?.dismiss() }
                tvSure.setOnClickListener { depPicker?.returnData(); depPicker?.dismiss() }
            })
            setDividerColor(Color.BLACK)
            setTextColorCenter(Color.BLACK)
            setContentTextSize(20)
            isDialog(true)
        }
        // 创建 OptionsPickerView
        depPicker = pvOptions.build()
        // 设置数据
        depPicker?.setPicker(depList, depChildLists as MutableList<MutableList<DepData>>)
    }

    override fun showDepartment(depResBody: DepResBody) {
        // Entries are appended in response order, which keeps depList and depChildLists
        // index-aligned for the picker.
        depResBody.data_list.forEach { item ->
            depList.add(DepData(item.id, item.name))
            depChildLists.add(item.child_list as MutableList<DepChild>)
        }
        // The picker is built only here, after the data lists are filled.
        showDepPicker()
    }

    fun showProfessionalPicker() {
        // 配置 OptionsPickerView
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            // 在listener回调中更新文本
            val tvDoctorProf = findViewById<TextView>(R.id.tvDoctorProf)
            // Single-column picker, so only options1 is used as the index into professionalList.
            tvDoctorProf?.text = professionalList[options1].name
            professionalId = professionalList[options1].id
        }).apply {
            setLayoutRes(R.layout.module_client_item_pop_dep, CustomListener { v ->
                val tvCanel = v.findViewById<TextView>(R.id.tvCanel)
                val tvSure = v.findViewById<TextView>(R.id.tvSure)
                val tvSeleact = v.findViewById<TextView>(R.id.tvSeleact)
                tvSeleact.text = "请选择职称"
                tvCanel.setOnClickListener { professionalPicker?.dismiss() }
                tvSure.setOnClickListener { professionalPicker?.returnData(); professionalPicker?.dismiss() }
            })
            setDividerColor(Color.BLACK)
            setTextColorCenter(Color.BLACK)
            setContentTextSize(20)
            isDialog(true)
        }
        // 创建 OptionsPickerView
        professionalPicker = pvOptions.build()
        // 设置数据
        professionalPicker?.setPicker(professionalList)
    }

    override fun showProfessionals(professionals: HosResBody) {
        professionals.data_list.forEach { item ->
            professionalList.add(HosData(item.id, item.name))
        }
        showProfessionalPicker()
    }

    override fun showDoctorSave(doctorSave: DoctorSave) {
        ToastHelper.showCenteredToast("添加成功")
        // Posts IntHolder(1010) on the default EventBus for any subscriber before the screen
        // closes.
        EventBus.getDefault().post(IntHolder(1010))
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The hospital search result is recognised by a resultCode of 10000; its extras give the
        // displayed name and the id later sent to saveDoctor.
        if (resultCode == 10000) {
            findViewById<TextView>(R.id.tvDoctorHos)?.text = data?.getStringExtra("hospital")
            hospitalName = data?.getStringExtra("hospital").toString()
            hospitalId = data!!.getIntExtra("hospital_id",0)
        }
    }
}
