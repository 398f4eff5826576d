/*
 * Renders a work report as a form built from server data, lets the user edit it while the report
 * status is "0", and submits the edited values or deletes the report. The presenter loads the form
 * in initViews, and showFormInfo then hands the groups to addFormGroups, which builds one row per
 * item by type. Each row builder adds an id/value map to formDataList and keeps that same map in
 * its listeners, so later edits change what submitRequest sends. Hospital, address and image
 * values come back through EventBus events and onActivityResult/onImageUploaded, which update the
 * shared maps and views. The status also decides the header text, the banner view and whether the
 * delete and save buttons show.
 */
package com.evsanex.home.mvp.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import app.util.getMimeType
import app.util.setGone
import app.util.setOnSingleClick
import app.util.setOnViewClick
import app.util.setVisible
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import app.util2.DateUtils
import app.util2.DialogHelper
import app.util2.ImageLoader
import app.util2.InputWatcherBinder
import app.util2.ScreenUtils
import app.util2.ToastHelper
import com.evsanex.base.utils.UploadKeys
import com.evsanex.base.widgets.DateDialog
import com.evsanex.base.widgets.DefaultTextWatcher
import com.evsanex.base.widgets.decoration.GridSpaceDecoration
import com.evsanex.home.R
import com.evsanex.home.data.protocol.FormInfoBean
import com.evsanex.home.data.protocol.FormItemGroupItem
import com.evsanex.home.data.protocol.Item5TimeBean
import com.evsanex.home.data.protocol.LocationEvent
import com.evsanex.home.data.protocol.LocationInfo
import com.evsanex.home.data.protocol.RequestBodyBean
import com.evsanex.home.data.protocol.SearchHosEvent
import app.home.status.LocationItemChecker
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.ServicePresenter
import com.evsanex.home.mvp.ui.adapter.GridType3Adapter
import app.home.view.FormView
import com.evsanex.home.widget.SelectedBottomDialogFragment
import com.zhihu.matisse.Matisse
import id.zelory.compressor.Compressor
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class LookReportActivity : BaseMvpActivity<ServicePresenter>() ,FormView {

    /**
     * Both ids are read from the extras in validateExtras; later code force-unwraps them, which
     * relies on validateExtras having returned true.
     */
    private var workListId: String? = null
    private var workReportId: String? = null
    /**
     * Status code from the extras: "0" makes the form editable, while "1", "2" and "3" only pick a
     * read-only banner in setupStatusView.
     */
    private var reportStatus: String? = null

    /**
     * Only status "3" sets this, so showFormInfo writes the verify description only for that
     * status.
     */
    private var reasonView: TextView? = null
    /**
     * Set when a grid item is built; together with hasLocationField it makes the save button show
     * a toast and skip submitting.
     */
    private var hasImageGrid = false
    private var isLocated = false

    private var imageView: ImageView? = null
    private val pickRequestCode = 1
    /**
     * One id/value map per built item, submitted as is; row listeners and callbacks mutate these
     * maps in place after they have been added.
     */
    private val formDataList: ArrayList<HashMap<String, Any>> = ArrayList()
    /**
     * Id of the last image item built; onImageUploaded force-unwraps it, so an upload result needs
     * an image item in the form.
     */
    private var imageItemId: Int? = null
    private var addressView: TextView? = null
    private var hasLocationField = false

    private var formContainer: LinearLayout? = null
    private var uploadSubscription: Disposable? = null
    /**
     * Upload key for the picked file, set in onActivityResult; the upload subscriber skips
     * uploading while it is null.
     */
    private var uploadKey: String? = null

    private var hospitalView: TextView? = null
    /**
     * -1 until a hospital item is built; searchHosResult writes this id into hospitalSelection.
     */
    private var hospitalItemId = -1
    /**
     * One map that stands for the hospital entry in formDataList when editable; searchHosResult
     * changes it in place.
     */
    private var hospitalSelection: HashMap<String, Any> = HashMap()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_home_activity_look_report)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending file load so its callback does not run after the activity is gone.
        uploadSubscription?.dispose()
        // Posts a LocationItemChecker carrying a new LocationInfo to the default bus as the screen
        // closes.
        EventBus.getDefault().post(LocationItemChecker(LocationInfo()))
    }


    override fun initPresenter() {
        HomeComponentImpl.builder().setAppComponent(activityComponent).setModule(Injectors())
            .build().injectLookReport(this)
        presenter.attachView(this)
    }

    /**
     * Reads the three extras when a bundle is present; returns true only when both ids are
     * non-empty, while a null or empty status is still accepted.
     */
    override fun validateExtras(extras: Bundle?) :Boolean{
        if (extras != null) {
            workReportId = extras.getString("work_report_list_id")
            workListId = extras.getString("work_report_list_work_list_id")
            reportStatus = extras.getString("workReportList_status")
        }
        return !workReportId.isNullOrEmpty() && !workListId.isNullOrEmpty()
    }

    /**
     * Asks the presenter for the form before the header is set up; the form rows are added later
     * through showFormInfo.
     */
    override fun initViews() {
        loadReportDetail()
        findViewById<ImageView>(R.id.ivBack).setOnSingleClick {
            finish()
        }
        val tvDelete = findViewById<TextView>(R.id.tvDelete)
        tvDelete.setOnSingleClick {
            // Uses the id checked in validateExtras; onReportDeleted closes the screen.
            presenter.deleteWorkReport(workReportId!!)
        }
        setupStatusView()
    }


    /**
     * Type 0 item: an editable text row that shows value, or hint when value is null or empty.
     */
    private fun addTextInputItem(item: FormItemGroupItem) {
        val itemView =
            LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_0, null, false)
        val titleView = itemView.findViewById<TextView>(R.id.tvLabel)
        val hintView = itemView.findViewById<EditText>(R.id.etHint)
        titleView.text = item.label
        hintView.setText(
            if (item.value.isNullOrEmpty()) item.hint else item.value
        )
        // Reads the input rule from configViewDesc: format "1", "2" and "3" bind the regex in
        // regular with a matching message, and any other format adds no check.
        val configObj = JSON.parseObject(item.configViewDesc)
        val format = configObj.getString("format")
        val regular = configObj.getString("regular")
        when (format) {
            "1" -> InputWatcherBinder().addInputWatcher(hintView, regular, "请输入中文,数字,字母")
            "2" -> InputWatcherBinder().addInputWatcher(hintView, regular, "请输入正整形数字")
            "3" -> InputWatcherBinder().addInputWatcher(hintView, regular, "请输入两位小数金额")
        }
        val dataMap = HashMap<String, Any>()
        // The watcher only fires on later edits, so it overwrites id and value in the map that is
        // already in formDataList.
        if (reportStatus == "0") {
            hintView.addTextChangedListener(object : DefaultTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    dataMap["id"] = item.id
                    dataMap["value"] = s.toString()
                }
            })
        } else {
            // Non-editable statuses lock the field so the shown value cannot change.
            hintView.isFocusable = false
            hintView.isEnabled = false
            hintView.isClickable = false
        }
        // Always true here because the watcher has not run yet; it seeds the map with the stored
        // value so an unedited row submits it.
        if (dataMap.isEmpty()) {
            dataMap["id"] = item.id
            dataMap["value"] = item.value
        }
        formDataList.add(dataMap)
        val lp = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        lp.height = ScreenUtils.dpToPx(this.resources, 40f).toInt()
        formContainer?.addView(itemView, lp)
    }

    /**
     * Type 1 item: single choice among configDataDesc options, each an object with key and name.
     */
    private fun addSelectItem(res: FormItemGroupItem) {
        val groupItemView =
            LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_1, null, false)
        val tvLabel = groupItemView.findViewById<TextView>(R.id.tvLabel)
        val tvHint = groupItemView.findViewById<TextView>(R.id.tvHint)
        tvLabel.text = res.label
        val configDataArr = JSON.parseArray(res.configDataDesc)
        // Shows the name of the option whose key equals the stored value; when no key matches the
        // hint text is left unchanged.
        for (item in configDataArr) {
            val jo = JSON.parseObject(item.toString())
            val key = jo.getString("key")
            if (res.value.toString() == key) {
                val name = jo.getString("name")
                tvHint.text = name
            }
        }
        val jsonArray = JSON.parseArray(res.configDataDesc)
        val dataMap = HashMap<String, Any>()
        // The picker stays clickable in every status; a selection writes the chosen option id into
        // the map that is already listed.
        tvHint.setOnClickListener {
            val dialogFragment = SelectedBottomDialogFragment()
            dialogFragment.setDataAndType(jsonArray, SelectedBottomDialogFragment.SelectType.SINGLE)
            dialogFragment.setSingleCallback(object : SelectedBottomDialogFragment.OnSingleSelectListener{
                override fun onSelected(id: String, value: String) {
                    tvHint.text = value
                    dataMap["id"] = res.id
                    dataMap["value"] = id
                }
            })
            dialogFragment.show(supportFragmentManager, "show")
        }

        // Seeds the stored value, since the click callback only runs later.
        if (dataMap.isEmpty()) {
            dataMap["id"] = res.id
            dataMap["value"] = res.value
        }
        formDataList.add(dataMap)
        val lp = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        lp.height = ScreenUtils.dpToPx(this.resources, 40f).toInt()
        formContainer?.addView(groupItemView, lp)
    }

    /**
     * Type 2 item: a single image. imageView and imageItemId end up pointing to the last image
     * item built. onActivityResult and onImageUploaded depend on those fields.
     */
    private fun addImageItem(item: FormItemGroupItem) {
        val itemView =
            LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_2, null, false)
        val titleView = itemView.findViewById<TextView>(R.id.tvLabel)
        val hintView = itemView.findViewById<TextView>(R.id.tvHint)
        imageView = itemView.findViewById(R.id.imgOne)
        titleView.text = item.label
        hintView.text = if (item.value.isNullOrEmpty()) item.hint else item.value
        imageItemId = item.id
        val dataMap = HashMap<String, Any>()
        if (dataMap.isEmpty()) {
            dataMap["id"] = item.id
            dataMap["value"] = item.value
        }
        formDataList.add(dataMap)
        // Loads the stored image URL into the row's image view.
        ImageLoader.displayUrl(this, item.value, imageView!!)
        formContainer?.addView(itemView)
    }

    /**
     * Type 3 item: value is a JSON array of image URLs shown in a three-column grid; it adds
     * nothing to formDataList.
     */
    private fun addGridItem(item: FormItemGroupItem) {
        try {
            val itemView = LayoutInflater.from(this)
                .inflate(R.layout.module_home_layout_item_type_3_grid, null, false)
            val rvGrid = itemView.findViewById<RecyclerView>(R.id.rvGrid)
            // Parses the value, serializes it again and reads it back as a list of strings for the
            // adapter.
            val imgsArr = JSON.parseArray(item.value)
            val imgsStr = imgsArr.toJSONString()
            val grid = JSON.parseArray(imgsStr, String::class.java)
            val adapter = GridType3Adapter(this, grid)
            rvGrid.layoutManager = GridLayoutManager(this, 3)
            // A new view is inflated on each call, so this count is 0 and the spacing is added
            // once.
            if (rvGrid.itemDecorationCount == 0) {
                rvGrid.addItemDecoration(GridSpaceDecoration(0, 25, 40, 0, 20, 20))
            }
            rvGrid.adapter = adapter
            hasImageGrid = true
            val lp = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            formContainer?.addView(itemView, lp)
        } catch (e: Exception) {
        }
    }
    /**
     * Type 4 item: an address row that opens the map screen; the address comes back through
     * getLocation.
     */
    private fun addLocationItem(res: FormItemGroupItem) {
        val groupItemView = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_1, null, false)
        val tvLabel = groupItemView.findViewById<TextView>(R.id.tvLabel)
        addressView = groupItemView.findViewById<TextView>(R.id.tvHint)
        tvLabel.text = res.label
        addressView?.text =
            if (res.value.isNullOrEmpty()) res.hint else res.value
        addressView?.let {
            it.setOnViewClick {
                startActivity<SelectAddressByMapActivity>()
            }
        }
        // Marks the form as having a location field, which makes the save button refuse to submit.
        hasLocationField = true
        val defDataMap = HashMap<String, Any>()
        if (reportStatus == "0") {
            // getLocation sets the text, which runs this watcher; empty text keeps the previous
            // value in the map.
            addressView?.addTextChangedListener(object : DefaultTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    defDataMap["id"] = res.id
                    val str = s.toString()
                    if (str.isNotEmpty()) {
                        defDataMap["value"] = s.toString()
                    }
                }
            })
        } else {
            addressView?.isEnabled = false
            addressView?.isFocusable = false
            addressView?.isClickable = false
        }
        if (defDataMap.isEmpty()) {
            defDataMap["id"] = res.id
            defDataMap["value"] = res.value
        }
        formDataList.add(defDataMap)
        val lp = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
        lp.height = ScreenUtils.dpToPx(this.resources, 40f).toInt()
        formContainer?.addView(groupItemView, lp)
    }

    /**
     * Type 5 item: a date stored as Unix seconds and shown in the Android pattern from
     * configViewDesc.
     */
    private fun addDateItem(res: FormItemGroupItem) {
        val groupItemView = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_1, null, false)
        val tvLabel = groupItemView.findViewById<TextView>(R.id.tvLabel)
        val tvHint = groupItemView.findViewById<TextView>(R.id.tvHint)
        val ivRight = groupItemView.findViewById<ImageView>(R.id.ivRight)
        tvLabel.text = res.label
        val dataMap = HashMap<String, Any>()
        // Without configViewDesc the row shows no value text and submits the stored value
        // unchanged.
        if (!res.configViewDesc.isNullOrEmpty()) {
            val bean =
                Gson().fromJson(res.configViewDesc, Item5TimeBean::class.java)
            if (!res.value.isNullOrEmpty()) {
                // Seconds to milliseconds for formatting; for example "120" becomes 120000 ms.
                val timeMillis = res.value.toLong() * 1000
                val formatTime = DateUtils.normalizeDateString(timeMillis, bean.format.android)
                // The branch is inside the non-empty check, so the formatted time is always the
                // one shown.
                tvHint.text =
                    if (res.value.isNullOrEmpty()) res.hint else formatTime
            }
            if (reportStatus == "0") {
                // Type "0" lets the user pick a date; type "1" stamps the current time at build
                // time without a picker.
                when (bean.type) {
                    "0" -> {
                        ivRight.setVisible()
                        tvHint.setOnViewClick {
                            DateDialog.show(
                                bean.format.android,
                                this,
                                object : DateDialog.DateCallback {
                                    override fun getDate(date: String) {
                                        // The picked string is parsed back with the same pattern
                                        // and divided by 1000, so only whole seconds are stored.
                                        val seconds = DateUtils.parseToMillis(date, bean.format.android) / 1000
                                        dataMap["id"] = res.id
                                        dataMap["value"] = seconds.toString()
                                        tvHint.text = date
                                    }
                                })
                        }
                    }
                    "1" -> {
                        val dateString = DateUtils.formatCurrentTime(bean.format.android)
                        // Formatting and parsing back trims the current time to the pattern's
                        // precision before it is stored as seconds.
                        val seconds = DateUtils.parseToMillis(dateString, bean.format.android) / 1000
                        dataMap["id"] = res.id
                        dataMap["value"] = seconds.toString()
                        tvHint.text = dateString
                        ivRight.setGone()
                    }
                }
            }
        }
        // For type "1" the map is already filled with the current time, so the stored value is
        // replaced; every other case keeps the stored value.
        if (dataMap.isEmpty()) {
            dataMap["id"] = res.id
            dataMap["value"] = res.value
        }
        formDataList.add(dataMap)
        val lp = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
        lp.height = ScreenUtils.dpToPx(this.resources, 40f).toInt()
        formContainer?.addView(groupItemView, lp)
    }

    /**
     * Type 6 item: a single choice whose option also fills extra read-only rows, one per entry in
     * the attach_label config.
     */
    private fun addAttachItem(res: FormItemGroupItem) {
        val groupItemView = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_6, null, false)
        val tvLabel = groupItemView.findViewById<TextView>(R.id.tvLabel)
        val tvHint = groupItemView.findViewById<TextView>(R.id.tvHint)
        val llAppendView = groupItemView.findViewById<LinearLayout>(R.id.llAppendView)
        tvLabel.text = res.label
        val jo = JSON.parseObject(res.configViewDesc)
        val arrayConfig = jo.getString("attach_label")
        // Each attach_label entry has key and label; key names the option field whose value its
        // row shows.
        val jsonArrayConfig = JSON.parseArray(arrayConfig)
        val dataMap = HashMap<String, Any>()
        val jsonArray = JSON.parseArray(res.configDataDesc)
        llAppendView.removeAllViews()
        tvHint.setOnClickListener {
            val dialogFragment = SelectedBottomDialogFragment()
            dialogFragment.setDataAndType(jsonArray,SelectedBottomDialogFragment.SelectType.SINGLE)
            dialogFragment.setSingleCallback(object : SelectedBottomDialogFragment.OnSingleSelectListener{
                override fun onSelected(id: String, value: String) {
                    tvHint.text = value
                    // Rebuilds the extra rows for the newly chosen option: each label row shows
                    // the field named by its key from the option whose id matches the chosen id.
                    llAppendView.removeAllViews()
                    for (m in jsonArrayConfig) {
                        val joData = JSON.parseObject(m.toString())
                        val key = joData.getString("key")
                        val label = joData.getString("label")
                        val attachView = LayoutInflater.from(this@LookReportActivity)
                            .inflate(R.layout.module_home_layout_item_type_6_attach_view, null, false)
                        val tvLabel = attachView.findViewById<TextView>(R.id.tvLabel)
                        val valueView = attachView.findViewById<TextView>(R.id.tvHint)
                        for (n in jsonArray) {
                            val joOption = JSON.parseObject(n.toString())
                            val attachValue = joOption.getString(key)
                            val optionId = joOption.getString("id")
                            if (id == optionId) {
                                if (valueView != null) {
                                    valueView.text = attachValue
                                }
                            }
                        }
                        tvLabel.text = label
                        val layoutParams = LinearLayout.LayoutParams(
                            MATCH_PARENT,
                            WRAP_CONTENT
                        )
                        layoutParams.height = ScreenUtils.dpToPx(resources, 40f).toInt()
                        llAppendView.addView(attachView, layoutParams)
                    }
                    // Stores the chosen option id as the value; the map is already in
                    // formDataList.
                    dataMap["id"] = res.id
                    dataMap["value"] = id
                }
            })
            dialogFragment.show(supportFragmentManager, "show")

        }
        // Builds the rows for the stored value at load time; the option whose id equals value also
        // sets the shown name. With no match the rows show labels only.
        for (item in jsonArrayConfig) {
            val jo = JSON.parseObject(item.toString())
            val key = jo.getString("key")
            val label = jo.getString("label")
            val attachView = LayoutInflater.from(this)
                .inflate(R.layout.module_home_layout_item_type_6_attach_view, null, false)
            val tvLabel = attachView.findViewById<TextView>(R.id.tvLabel)
            val valueView = attachView.findViewById<TextView>(R.id.tvHint)
            for (m in jsonArray) {
                val joData = JSON.parseObject(m.toString())
                val value = joData.getString(key)
                val id = joData.getString("id")
                val name = joData.getString("name")
                if (res.value == id) {
                    tvHint.text = name
                    if (valueView != null) {
                        valueView.text = value
                    }
                }
            }
            tvLabel.text = label
            val layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )
            layoutParams.height = ScreenUtils.dpToPx(resources, 40f).toInt()
            llAppendView.addView(attachView, layoutParams)
        }
        // Seeds the stored option id, since the selection callback runs later.
        if (dataMap.isEmpty()) {
            dataMap["id"] = res.id
            dataMap["value"] = res.value
        }
        formDataList.add(dataMap)
        val lp = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
        formContainer?.addView(groupItemView, lp)
    }

    /**
     * Type 7 item: multiple choice where value holds option keys joined by commas.
     */
    private fun addMultiSelectItem(res: FormItemGroupItem) {
        val groupItemView =
            LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_1, null, false)
        val tvLabel = groupItemView.findViewById<TextView>(R.id.tvLabel)
        val tvHint = groupItemView.findViewById<TextView>(R.id.tvHint)
        tvLabel.text = res.label
        val jsonArray = JSON.parseArray(res.configDataDesc)
        // An empty value gives a list with one empty string, which matches no key unless an option
        // has an empty key.
        val selectedKeys = res.value.split(",")
        val nameList: MutableList<String> = ArrayList()
        // Names are collected in option order, not value order: value "c,a" with options a, b, c
        // shows "a-name,c-name".
        for (item in JSON.parseArray(res.configDataDesc)) {
            val jo = JSON.parseObject(item.toString())
            val key = jo.getString("key")
            for (s in selectedKeys) {
                if (s == key) {
                    val name = jo.getString("name")
                    nameList.add(name)
                    tvHint.text = nameList.joinToString(",")
                }
            }
        }
        val dataMap = HashMap<String, Any>()
        tvHint.setOnClickListener {
            val dialogFragment = SelectedBottomDialogFragment()
            dialogFragment.setDataAndType(jsonArray,SelectedBottomDialogFragment.SelectType.MULTI)
            dialogFragment.setMultiCallback(object : SelectedBottomDialogFragment.OnMultiSelectListener{
                // The picker returns ids and shown names; both are joined with commas, and the ids
                // become the value.
                override fun onSelected(idList: Set<String>, valueList: Set<String>) {
                    dataMap["id"] = res.id
                    dataMap["value"] = idList.joinToString(",")
                    tvHint.text = valueList.joinToString(",")
                }
            })
            dialogFragment.show(supportFragmentManager, "show")


        }
        if (dataMap.isEmpty()) {
            dataMap["id"] = res.id
            dataMap["value"] = res.value
        }
        formDataList.add(dataMap)
        val lp = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
        lp.height = ScreenUtils.dpToPx(this.resources, 40f).toInt()
        formContainer?.addView(groupItemView, lp)
    }

    /**
     * Type 8 item: a hospital row whose picker screen gets the apiUrl and manualAddFlag from
     * configViewDesc.
     */
    private fun addHospitalItem(item: FormItemGroupItem) {
        val itemView = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_8, null, false)
        val titleView = itemView.findViewById<TextView>(R.id.tvLabel)
        hospitalView = itemView.findViewById(R.id.tvHint)

        val configObj = JSON.parseObject(item.configViewDesc)
        val apiUrl = configObj.getString("apiUrl")
        val manualAddFlag = configObj.getString("manualAddFlag")



        titleView.text = item.label
        hospitalView?.text = item.value
        // Only the editable status opens the search screen; otherwise the row only shows the
        // stored text.
        if (reportStatus == "0") {
            hospitalView?.let {
                it.setOnViewClick {
                    startActivity<SearchHospitalActivity>(
                        "path" to apiUrl,
                        "manualAddFlag" to manualAddFlag
                    )
                }
            }
        }
        hospitalItemId = item.id
        val dataMap = HashMap<String, Any>()
        if (dataMap.isEmpty()) {
            dataMap["id"] = item.id
            dataMap["value"] = item.value
        }
        formDataList.add(dataMap)

        // The entry just added is removed and hospitalSelection, seeded with the same id and
        // value, takes its place.
        if (reportStatus == "0") {
            // the entry is replaced by the selection coming back from the hospital search, which
            // keeps the stored hospital until another one is picked
            formDataList.removeAll { it["id"] == item.id }
            hospitalSelection.putAll(dataMap)
            formDataList.add(hospitalSelection)
        }
        val lp = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
        lp.height = ScreenUtils.dpToPx(this.resources, 40f).toInt()
        formContainer?.addView(itemView, lp)

    }

    /**
     * Starts a new card in the host layout and points formContainer at it, so every row added next
     * goes into this card.
     */
    private fun addGroupSection() {
        val itemViewOut = LayoutInflater.from(this)
            .inflate(R.layout.module_home_layout_item_out, null, false)
        formContainer = itemViewOut.findViewById(R.id.llOut)
        val lp = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        lp.setMargins(20, 20, 20, 0)
        findViewById<LinearLayout>(R.id.llHostView).addView(itemViewOut, lp)
    }

    /**
     * Groups are built in sorted key order, one card per group; keys are strings, so "10" comes
     * before "2".
     */
    private fun addFormGroups(formMap: HashMap<String, List<FormItemGroupItem>>) {
        val keys = formMap.keys.toList().sorted()
        for (key in keys) {
            addGroupSection()
            val children = formMap[key] ?: emptyList()
            for (item in children) {
                // Types other than 0 to 8 are skipped and add nothing to formDataList.
                when (item.type) {
                    0 -> addTextInputItem(item)
                    1 -> addSelectItem(item)
                    2 -> addImageItem(item)
                    3 -> addGridItem(item)
                    4 -> {
                        // Type 4 sets isLocated as well as hasLocationField inside
                        // addLocationItem.
                        isLocated = true
                        addLocationItem(item)
                    }
                    5 -> addDateItem(item)
                    6 -> addAttachItem(item)
                    7 -> addMultiSelectItem(item)
                    8 -> addHospitalItem(item)
                }
            }
        }
    }

    /**
     * Shrinks the image to at most 480x480 as PNG and writes the result into the public Pictures
     * directory.
     */
    private fun compressFile(file: File): File {
        val compressor = Compressor(this)
        compressor.setMaxWidth(480)
        compressor.setMaxHeight(480)
        compressor.setQuality(65)
        compressor.setCompressFormat(Bitmap.CompressFormat.PNG)
        val storageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        compressor.setDestinationDirectoryPath(storageRoot.absolutePath)
        return compressor.compressToFile(file)
    }

    /**
     * Reads the picked file on the IO scheduler and, on the main thread, compresses it and sends
     * it to the presenter.
     */
    private fun uploadImage(requestCode: Int, fileUri: Uri) {
        uploadSubscription = Observable.create(object: ObservableOnSubscribe<File> {
            override fun subscribe(emitter: ObservableEmitter<File>) {
                try {
                    // Turning the file into a bitmap checks that it decodes; if any step throws, a
                    // toast is shown and no file is emitted, so no upload happens.
                    val file = ImageLoader.loadFileFromUri(this@LookReportActivity, fileUri)
                    val uri = Uri.fromFile(file)
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    bitmap.width
                    emitter.onNext(file)
                } catch (e: Exception) {
                    runOnUiThread { Toast.makeText(this@LookReportActivity, "图片破损，请重写上传", Toast.LENGTH_SHORT).show() }
                    e.printStackTrace()
                }
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object: Consumer<File> {
                // Runs on the main thread after onActivityResult has returned, so the uploadKey
                // set there is already in place; compression also runs here.
                override fun accept(file: File) {
                    if (requestCode == pickRequestCode && uploadKey != null) {
                        presenter.uploadImage(
                            "图片",
                            "Img",
                            compressFile(file),
                            uploadKey!!
                        )
                    }
                }
            })
    }

    /**
     * Fills the reason text when status "3" made reasonView, then builds all form groups.
     */
    override fun showFormInfo(form: FormInfoBean) {
        reasonView?.let {
            val reasonFormat = resources.getString(R.string.module_home_hint_reason)
            it.text = String.format(reasonFormat,form.work_report.verify_desc)
        }
        addFormGroups(form.formItemGroup)
    }


    private fun loadReportDetail() {
        presenter.loadFormInfo(workReportId!!,workListId!!)
    }

    /**
     * Sets the header and actions from reportStatus; an unknown status leaves the default layout.
     */
    private fun setupStatusView() {
        when(reportStatus) {
            "0" -> {
                val tvBack = findViewById<TextView>(R.id.tvBack)
                tvBack.text = "修改报告"
                val tvDelete = findViewById<TextView>(R.id.tvDelete)
                tvDelete.setVisible()
                val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)
                frameLayout.setGone()
                val tvSaveReport = findViewById<TextView>(R.id.tvSaveReport)
                tvSaveReport.setVisible()
                tvSaveReport.setOnViewClick {
                    // A form with a grid or location field cannot be saved; only a toast is shown.
                    if (hasImageGrid || hasLocationField) {
                        ToastHelper.showCenteredToast("当有图片或者有定位时,无法修改报告!")
                        return@setOnViewClick
                    }
                    if (isLocated) {
                        // Asks for confirmation before submitting, because a report with a
                        // location cannot be changed after saving.
                        DialogHelper.showProgressDialog(this, "温馨提示", "是否保存报告?\n当前报告已定位,保存后报告将不可更改.", "确定保存", object : DialogHelper.Callback {
                            override fun onConfirm() {
                                val requestBodyBean = RequestBodyBean(
                                    workReportId!!,
                                    workListId!!,
                                    formDataList
                                )
                                presenter.submitRequest(requestBodyBean)
                            }
                        })
                    } else {
                        // Submits the live formDataList maps, so every edit made through the row
                        // listeners is included.
                        val requestBodyBean =
                            RequestBodyBean(
                                workReportId!!,
                                workListId!!,
                                formDataList
                            )
                        presenter.submitRequest(requestBodyBean)
                    }
                }
            }
            "1" -> {
                val tvBack = findViewById<TextView>(R.id.tvBack)
                tvBack.text = "报告审核中"
                val statusView = LayoutInflater.from(this)
                    .inflate(R.layout.module_home_layout_look_report_status_1, null, false)
                findViewById<FrameLayout>(R.id.frameLayout).addView(statusView)
            }
            "2" -> {
                val tvBack = findViewById<TextView>(R.id.tvBack)
                tvBack.text = "报告通过"
                val statusView = LayoutInflater.from(this)
                    .inflate(R.layout.module_home_layout_look_report_status_2, null, false)
                findViewById<FrameLayout>(R.id.frameLayout).addView(statusView)
            }
            "3" -> {
                val tvBack = findViewById<TextView>(R.id.tvBack)
                tvBack.text = "报告驳回"
                val tvDelete = findViewById<TextView>(R.id.tvDelete)
                tvDelete.setVisible()
                val statusView = LayoutInflater.from(this)
                    .inflate(R.layout.module_home_layout_look_report_status_3, null, false)
                reasonView = statusView.findViewById(R.id.tvReason)
                findViewById<FrameLayout>(R.id.frameLayout).addView(statusView)
            }
        }
    }

    override fun onReportDeleted() {
        finish()
    }

    /**
     * Called after a successful submit; shows a toast and closes the screen.
     */
    override fun onReportUpdated() {
        ToastHelper.showCenteredToast("修改成功！")
        finish()
    }

    /**
     * Sticky, so a LocationEvent posted before this subscriber is active is still delivered; the
     * new text runs the address watcher when the status is "0".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getLocation(item: LocationEvent) {
        addressView?.text = item.item.address
    }

    /**
     * Only the editable status accepts a result; it updates the view and the shared
     * hospitalSelection map already in formDataList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchHosResult(event: SearchHosEvent) {
        if (reportStatus == "0") {
            hospitalView?.text = event.name
            hospitalSelection["id"] = hospitalItemId
            hospitalSelection["value"] = event.name
        }
    }

    /**
     * Only the first picked Uri is used; a cancelled or empty result does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val uriList = Matisse.obtainResult(data)
            val fileList = Matisse.obtainPathResult(data)
            if (uriList == null || uriList.size == 0) {
                return
            }
            if (requestCode == pickRequestCode) {
                imageView?.let { it.setVisible() }
                val uri = uriList[0]
                // Shows the picked image in the last image row built before the upload result
                // comes back.
                ImageLoader.displayUri(this, uri, imageView!!)
                uploadImage(pickRequestCode, uri)
                // Set after uploadImage is started but before its main-thread callback runs; the
                // key is built from the MIME type of the first picked path.
                uploadKey = UploadKeys.create(getMimeType(fileList[0]))
            }
        }
    }

    /**
     * Replaces the image item's entry with a new map holding the uploaded URL, so any earlier map
     * for that id is dropped.
     */
    override fun onImageUploaded(url: String) {
        val dataMap = HashMap<String, Any>()
        dataMap["id"] = imageItemId!!
        dataMap["value"] = url

        formDataList.removeAll { it["id"] == imageItemId }
        formDataList.add(dataMap)
    }
}
