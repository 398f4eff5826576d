/*
 * Builds a report form at runtime from the form description the presenter loads for one work list,
 * then collects the answers and submits them. onCreate asks the presenter for the form, and
 * showFormInfo hands the groups to buildForm. buildForm adds one card per group and one row per
 * item, and each row registers a value map in itemValues that its listeners fill in later. Image
 * rows go from a picker or the camera through onActivityResult and uploadImage to the presenter's
 * upload, whose URL comes back in onImageUploaded and lands in singleImageValue or gridImageValue.
 * The save button checks itemValues, and the photo state when the form has a location row, before
 * sending the same maps in a RequestBodyBean.
 */
package com.evsanex.home.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.base.widgets.DateDialog
import com.evsanex.base.widgets.DefaultTextWatcher
import com.evsanex.home.R
import com.evsanex.home.camera.CameraActivity
import com.evsanex.home.data.protocol.FormInfoBean
import com.evsanex.home.data.protocol.FormItemGroupItem
import com.evsanex.home.data.protocol.Item5TimeBean
import com.evsanex.home.data.protocol.LocationEvent
import com.evsanex.home.data.protocol.LocationInfo
import com.evsanex.home.data.protocol.RequestBodyBean
import com.evsanex.home.data.protocol.SearchHosEvent
import com.evsanex.home.widget.MediaSelectDialogFragment
import com.evsanex.home.widget.SelectedBottomDialogFragment
import app.util.getMimeType
import app.util.setGone
import app.util.setOnSingleClick
import app.util.setOnViewClick
import app.util.setVisible
import app.util2.DateUtils
import app.util2.DialogHelper
import app.util2.ImageLoader
import app.util2.InputWatcherBinder
import app.util2.ScreenUtils
import app.util2.ToastHelper
import com.evsanex.base.utils.UploadKeys
import app.home.status.LocationItemChecker
import app.di.HomeComponentImpl
import app.di.Injectors
import app.di.factory.FormPresenter
import app.home.view.FormInfoView
import kotlinx.android.synthetic.main.module_home_activity_create_report.*
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.ThreadMode
import com.google.gson.Gson
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import id.zelory.compressor.Compressor
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 创建报告
 */
class CreateReportActivity : BaseMvpActivity<FormPresenter>(), FormInfoView {
    /**
     * Request code for the single-image item, shared by the camera and picker paths. It differs
     * from the grid codes 0x11 to 0x19, which lets onActivityResult and the upload subscriber tell
     * the single item apart from the grid slots.
     */
    private val requestCodeSingle = 1
    /**
     * Holds only the latest upload pipeline. Each uploadImage call overwrites it, and onDestroy
     * disposes whichever pipeline it points to at that time.
     */
    private var imageSubscription: Disposable? = null
    /**
     * The upload type derived from the last picked image's MIME type. The save check only tests
     * that it is non-empty, as proof that some photo was picked.
     */
    private var uploadType: String? = null
    /**
     * Request codes for the nine grid slots, 0x11 through 0x19 (17 to 25). Each code is also the
     * slot's key in imageUrls, so the sorted map orders URLs by slot and not by the order in which
     * they were picked.
     */
    private var requestCodeImage1 = 0x11
    private var requestCodeImage2 = 0x12
    private var requestCodeImage3 = 0x13
    private var requestCodeImage4 = 0x14
    private var requestCodeImage5 = 0x15
    private var requestCodeImage6 = 0x16
    private var requestCodeImage7 = 0x17
    private var requestCodeImage8 = 0x18
    private var requestCodeImage9 = 0x19

    /**
     * Read from the extras in validateExtras. Loading and submitting use it with !!, which relies
     * on validateExtras returning true only when the id is non-empty.
     */
    private var workListId: String? = null
    /**
     * Tells onImageUploaded where the returned URL goes: true for the single-image item, false for
     * a grid slot. It is set when the single-image row is tapped and set again by the upload
     * subscriber. The save check also skips the grid minimum while it is true.
     */
    private var isSingleUpload = false
    /**
     * The request code of the upload most recently handed to the presenter. onImageUploaded uses
     * it as the imageUrls key. It is a single field, so it holds whichever upload was started
     * last.
     */
    private var uploadRequestCode = 0
    /**
     * One URL per grid slot, keyed by the slot's request code, so re-picking a slot replaces its
     * URL.
     */
    private var imageUrls = sortedMapOf<Int, String>()
    /**
     * Value map shared by every single-image item. addSingleImageItem adds this same instance to
     * itemValues, and onImageUploaded later fills its id and value.
     */
    private val singleImageValue = hashMapOf<String, Any?>()
    /**
     * Value map for the grid item, added to itemValues as is. onImageUploaded sets its id and
     * rewrites its value from all the slot URLs after each grid upload.
     */
    private val gridImageValue = hashMapOf<String, Any?>()
    /**
     * Filled by searchHosResult with hospitalItemId and the chosen name. The same instance sits in
     * itemValues, so it is sent without being copied.
     */
    private var hospitalValue = hashMapOf<String, Any?>()
    /**
     * One map per field, in build order.
     */
    private val itemValues = arrayListOf<HashMap<String, Any?>>()
    //照片
    private var minImageCount: String? = null
    /**
     * The nine grid ImageViews, assigned in addImageGridItem. onActivityResult shows each slot's
     * picked image in its own view. They stay null until a grid item is built.
     */
    var imageSlot1: ImageView? = null
    var imageSlot2: ImageView? = null
    var imageSlot3: ImageView? = null
    var imageSlot4: ImageView? = null
    var imageSlot5: ImageView? = null
    var imageSlot6: ImageView? = null
    var imageSlot7: ImageView? = null
    var imageSlot8: ImageView? = null
    var imageSlot9: ImageView? = null

    /**
     * Row text of the location item. getLocation writes the address here, and the row's text
     * watcher turns that text into the item's value.
     */
    var locationText: TextView? = null
    /**
     * Row text of the hospital item. searchHosResult writes the chosen name here.
     */
    var hospitalText: TextView? = null

    /**
     * The card that new rows are added to. addItemGroupContainer replaces it for each group, so
     * buildForm must add a group's container before adding that group's items.
     */
    private var containerLayout: LinearLayout? = null
    /**
     * ImageView of the last single-image item built. onActivityResult draws the picked or captured
     * image into it.
     */
    private var currentImageView: ImageView? = null

    /**
     * Set by the single-image dialog and cleared whenever the picker opens. It decides whether
     * onActivityResult reads a camera Uri or picker lists.
     */
    private var isCameraResult = false
    /**
     * Item id read with !! in onImageUploaded. It stays null until addSingleImageItem runs.
     */
    private var currentItemId: Int? = null
    /**
     * Item id of the grid item, read with !! in onImageUploaded. It stays null until
     * addImageGridItem runs.
     */
    private var gridItemId: Int? = null
    /**
     * Stays -1 until addHospitalItem sets it. searchHosResult copies it into hospitalValue.
     */
    private var hospitalItemId: Int = -1
    /**
     * Set by buildForm when any type 4 item appears. It switches the save button between the fully
     * checked and confirmed path and the direct submit.
     */
    private var hasLocation = false

    /**
     * Scales the file with Compressor so it fits within 480 by 480 and writes it as PNG into the
     * public Pictures directory. It returns the new file for upload. It is called from the upload
     * subscriber, which runs on the main thread.
     */
    private fun compressImageFile(imgFile: File): File {
        val compressor = Compressor(this)
        compressor.setMaxWidth(480)
        compressor.setMaxHeight(480)
        compressor.setQuality(65)
        compressor.setCompressFormat(Bitmap.CompressFormat.PNG)
        compressor.setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath)
        return compressor.compressToFile(imgFile)
    }

    /**
     * Returns true only when the extras carry a non-empty workListId. Null extras leave the field
     * null, and the method returns false.
     */
    override fun validateExtras(extras: Bundle?): Boolean {
        extras?.let {
            workListId = it.getString("workListId")
        }
        return workListId.isNullOrEmpty().not()
    }


    /**
     * Builds the home component from the activity component and the Injectors module, and lets it
     * inject the presenter into this activity. It then attaches this screen as the presenter's
     * FormInfoView, so the presenter can call showFormInfo, onImageUploaded and onReportSubmitted.
     */
    override fun initPresenter() {
        val builder = HomeComponentImpl.builder()
        builder.setAppComponent(activityComponent)
        builder.setModule(Injectors())
        builder.build().injectCreateReport(this)
        presenter.attachView(this)
    }

    /**
     * Main-thread EventBus subscriber for a SearchHosEvent. It shows the name and stores it,
     * together with hospitalItemId, in the hospital map that itemValues already holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchHosResult(event: SearchHosEvent) {
        hospitalText?.text = event.name
        hospitalValue["id"] = hospitalItemId
        hospitalValue["value"] = event.name
    }

    /**
     * Wires the back and save buttons. With a location row, saving needs every field filled, some
     * photo picked and, for grid uploads, at least minImageCount URLs, followed by a confirm
     * dialog. Without a location row, only the field check runs and the body is sent at once.
     */
    override fun initViews() {
        ivBack.setOnViewClick { finish() }
        tvSaveReport.setOnViewClick {
            if (hasLocation) {
                itemValues.forEach {
                    // An entry with no "id" is a field the user has not touched. Text fields set
                    // the id on their first change; select (unless its value comes preselected),
                    // multi-select, picked-date, attach and hospital maps stay empty until
                    // something is chosen.
                    if (it["id"] == null) {
                        ToastHelper.showCenteredToast("请填写内容!")
                        return@setOnViewClick
                    }
                }

                //判断是否已选照片
                if (uploadType.isNullOrEmpty()) {
                    ToastHelper.showCenteredToast("请上传照片!")
                    return@setOnViewClick
                }

                // The grid minimum applies only when the last upload came from a grid slot and at
                // least one URL has come back. Example: minImageCount "3" with two slots uploaded
                // gives 2 < 3, so a toast is shown and nothing is sent. With no URL yet, the check
                // is skipped.
                if (!isSingleUpload) {
                    if (imageUrls.isNotEmpty() && !minImageCount.isNullOrEmpty()) {
                        if (imageUrls.size < Integer.parseInt(minImageCount!!)) {
                            ToastHelper.showCenteredToast("最少传入${minImageCount}张图片")
                            return@setOnViewClick
                        }
                    }
                }
                // The request is sent from onConfirm of this dialog.
                DialogHelper.showProgressDialog(this@CreateReportActivity, "温馨提示", "是否保存报告?\n当前报告已定位," +
                        "保存后报告将不可更改.", "确定保存",
                    object : DialogHelper.Callback {
                        override fun onConfirm() {
                            // The same map instances that the rows fill are sent, so the body
                            // holds whatever values they have at confirm time.
                            val reqBody = RequestBodyBean("0", workListId!!, itemValues)
                            presenter.submitRequest(reqBody)
                        }
                    })
            } else {
                // Without a location row, no photo or count check is made. Only the id check runs
                // before the direct submit.
                itemValues.forEach {
                    if (it["id"] == null) {
                        ToastHelper.showCenteredToast("请填写内容!")
                        return@setOnViewClick
                    }
                }

                val reqBody = RequestBodyBean("0", workListId!!, itemValues)
                presenter.submitRequest(reqBody)
            }
        }
    }

    override fun onImageUploaded(url: String) {
        ToastHelper.showCenteredToast("图片上传成功!")

        // The url of the finished upload lands here. isSingleUpload is set by the upload subscriber
        // just before the upload starts, with uploadRequestCode. true replaces the single-image
        // item's value with this url; false puts the url in imageUrls under its slot and rebuilds
        // the grid item's value from all the slots.
        if (isSingleUpload) {
            singleImageValue["id"] = currentItemId!!
            singleImageValue["value"] = url
        } else {
            gridImageValue["id"] = gridItemId!!
            // Re-uploading a slot overwrites its key, so the map's size is the number of distinct
            // slots with a URL.
            imageUrls[uploadRequestCode] = url
            if (imageUrls.isNotEmpty()) {
                // The values are serialized in key order as a JSON array of strings. Example: URLs
                // u1 for slot 0x11 and u3 for slot 0x13 give ["u1","u3"].
                gridImageValue["value"] = JSON.toJSONString(imageUrls.values)
            }
        }
    }

    /**
     * Presenter callback for the submitted report. It closes the screen.
     */
    override fun onReportSubmitted() {
        finish()
    }

    /**
     * 根据条目类型添加
     */
    private fun buildForm(groupItems: HashMap<String, List<FormItemGroupItem>>) {
        //排序分组key
        val keys = ArrayList(groupItems.keys)
        // Group keys are Strings and sort as text, so "10" comes before "2".
        keys.sort()
        keys.forEach {
            // Each group gets its own card, which becomes containerLayout for the rows added below
            // it.
            addItemGroupContainer()
            groupItems[it]?.forEach {
                // A type not listed here, such as 9, adds no row and no entry in itemValues, so it
                // is never checked on save.
                when (it.type) {
                    0 -> addTextItem(it)
                    1 -> addSelectItem(it)
                    2 -> addSingleImageItem(it)
                    3 -> addImageGridItem(it)
                    4 -> {
                        addLocationItem(it)
                        // Any location item marks the form as needing the full check on save.
                        hasLocation = true
                    }
                    5 -> addTimeItem(it)
                    6 -> addAttachItem(it)
                    7 -> addMultiSelectItem(it)
                    8 -> addHospitalItem(it)
                }
            }
        }
    }

    /**
     * Presenter callback with the loaded form. It builds all rows from the form's groups.
     */
    override fun showFormInfo(form: FormInfoBean) {
        buildForm(form.formItemGroup)
    }

    /**************************************** 文本输入 ***************************************/
    private fun addTextItem(item: FormItemGroupItem) {
        val v = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_0, null, false)
        val tvLabel = v.findViewById(R.id.tvLabel) as TextView
        val etHint = v.findViewById(R.id.etHint) as EditText

        tvLabel.text = item.label
        etHint.hint = if (item.hint.isNullOrEmpty()) "请输入" else item.hint

        // configViewDesc is parsed without a null check. Its "format" picks the input rule, and
        // "regular" is passed to InputWatcherBinder along with a matching message.
        val map = JSON.parseObject(item.configViewDesc)
        val format = map.getString("format")
        val regular = map.getString("regular")
        //处理数据类型
        when (format) {
            "1" -> {
                // Formats "1", "2" and "3" each bind the configured pattern with their own
                // message. Any other format leaves the input unrestricted.
                InputWatcherBinder().addInputWatcher(etHint, regular, "请输入中文,数字,字母")
            }
            "2" -> {
                InputWatcherBinder().addInputWatcher(etHint, regular, "请输入正整形数字")
            }
            "3" -> {
                InputWatcherBinder().addInputWatcher(etHint, regular, "请输入两位小数金额")
            }
            else -> {
            }
        }
        //存储
        val valuesMap = hashMapOf<String, Any?>()
        etHint.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // The id and the value are set on any change, so a cleared field stores "".
                valuesMap["id"] = item.id
                valuesMap["value"] = s.toString()
            }
        })
        // The map goes into itemValues empty. Until the user types, its missing id makes the save
        // check fail.
        itemValues.add(valuesMap)
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Rows are fixed at 40 dp high, converted to pixels for this screen.
        param.height = ScreenUtils.dpToPx(resources, 40f).toInt()
        containerLayout?.addView(v, param)
    }

    /**************************************** 下拉单选 ***************************************/
    private fun addSelectItem(item: FormItemGroupItem) {
        val v = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_1, null, false)
        val tvLabel = v.findViewById(R.id.tvLabel) as TextView
        val tvHint = v.findViewById(R.id.tvHint) as TextView

        tvLabel.text = item.label
        tvHint.hint = if (item.hint.isNullOrEmpty()) "请选择" else item.hint

        // configDataDesc is a JSON array of options, each with a key and a name. The same array
        // feeds the bottom dialog.
        val jArray = JSON.parseArray(item.configDataDesc)
        val valuesMap = hashMapOf<String, Any?>()
        // Preselects the option whose key equals item.value and fills the map, so the row passes
        // the save check without a tap. With no match, the map stays empty.
        for (ret in jArray) {
            val map = JSON.parseObject(ret.toString())
            val key = map.getString("key")
            //如果选中的key等于数组中的key 取出name赋值
            if (item.value == key) {
                tvHint.text = map.getString("name")
                valuesMap["id"] = item.id
                valuesMap["value"] = key
            }
        }

        // Each tap creates a new dialog. The chosen key and name replace the stored value and the
        // shown text.
        tvHint.setOnClickListener {
            val dialog = SelectedBottomDialogFragment()
            dialog.setDataAndType(jArray, SelectedBottomDialogFragment.SelectType.SINGLE)
            dialog.setSingleCallback(object : SelectedBottomDialogFragment.OnSingleSelectListener {
                override fun onSelected(selectedKey: String, selectedName: String) {
                    tvHint.text = selectedName
                    valuesMap["id"] = item.id
                    valuesMap["value"] = selectedKey
                }
            })
            dialog.show(supportFragmentManager, "show")
        }
        itemValues.add(valuesMap)
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        param.height = ScreenUtils.dpToPx(resources, 40f).toInt()
        containerLayout?.addView(v, param)
    }

    /**************************************** 单张图片 ***************************************/
    private fun addSingleImageItem(item: FormItemGroupItem) {
        val v = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_2, null, false)
        val tvLabel = v.findViewById(R.id.tvLabel) as TextView
        val tvHint = v.findViewById(R.id.tvHint) as TextView
        // Stored in the field that onActivityResult draws into. A later single-image item replaces
        // it.
        currentImageView = v.findViewById(R.id.imgOne) as ImageView

        tvLabel.text = item.label
        tvHint.text = item.hint
        // The id sent with a single-image upload; the last single-image item built decides it.
        currentItemId = item.id
        // Adds the shared map rather than a new one. It stays empty until an upload URL returns.
        itemValues.add(singleImageValue)

        currentImageView?.setOnClickListener {
            // Set at tap time so that a result for this row is treated as a single upload. The
            // upload subscriber sets it again just before uploading.
            isSingleUpload = true
            val dialog = MediaSelectDialogFragment()
            dialog.setCallback(object : MediaSelectDialogFragment.MediaSelectCallback {
                override fun onPhotoSelected() {
                    isCameraResult = false
                    // Passing multiMode false turns off the picker's own capture button, leaving
                    // the camera to the dialog's other choice.
                    openMatisse(requestCodeSingle, false)
                }

                override fun onCameraSelected() {
                    isCameraResult = true
                    openCamera(requestCodeSingle)
                }
            })
            dialog.show(supportFragmentManager, "media")
        }
        containerLayout?.addView(v)
    }

    /**************************************** 照片组 ***************************************/
    private fun addImageGridItem(item: FormItemGroupItem) {
        var min: String? = null
        var max: String? = null
        // The limits come from configViewDesc, and limit_num_low becomes minImageCount for the
        // save check. With an empty config, minImageCount keeps its earlier value, which is null
        // at start, and the minimum check is then skipped.
        if (!item.configViewDesc.isNullOrEmpty()) {
            val map = JSON.parseObject(item.configViewDesc)
            min = map.getString("limit_num_low")
            max = map.getString("limit_num_high")
            minImageCount = min
        }
        val mainView = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_3, null, false)

        imageSlot1 = mainView.findViewById(R.id.img1) as ImageView
        // Each slot's result is handled by its own request code. Re-picking a slot uploads again,
        // and the new URL replaces the slot's one in imageUrls.
        imageSlot1?.setOnViewClick { openMatisse(requestCodeImage1) }

        imageSlot2 = mainView.findViewById(R.id.img2) as ImageView
        imageSlot2?.setOnViewClick { openMatisse(requestCodeImage2) }

        imageSlot3 = mainView.findViewById(R.id.img3) as ImageView
        imageSlot3?.setOnViewClick { openMatisse(requestCodeImage3) }

        imageSlot4 = mainView.findViewById(R.id.img4) as ImageView
        imageSlot4?.setOnViewClick { openMatisse(requestCodeImage4) }

        imageSlot5 = mainView.findViewById(R.id.img5) as ImageView
        imageSlot5?.setOnViewClick { openMatisse(requestCodeImage5) }

        imageSlot6 = mainView.findViewById(R.id.img6) as ImageView
        imageSlot6?.setOnViewClick { openMatisse(requestCodeImage6) }

        imageSlot7 = mainView.findViewById(R.id.img7) as ImageView
        imageSlot7?.setOnViewClick { openMatisse(requestCodeImage7) }

        imageSlot8 = mainView.findViewById(R.id.img8) as ImageView
        imageSlot8?.setOnViewClick { openMatisse(requestCodeImage8) }

        imageSlot9 = mainView.findViewById(R.id.img9) as ImageView
        imageSlot9?.setOnViewClick { openMatisse(requestCodeImage9) }

        // gridImageValue and the slot fields are single instances, so a later grid item would take
        // them over.
        this.gridItemId = item.id
        itemValues.add(gridImageValue)

        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        containerLayout?.addView(mainView, param)
    }

    /**************************************** 定位 ***************************************/
    private fun addLocationItem(item: FormItemGroupItem) {
        val v = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_1, null, false)
        val tvLabel = v.findViewById(R.id.tvLabel) as TextView
        locationText = v.findViewById(R.id.tvHint) as TextView

        tvLabel.text = item.label
        locationText?.hint = if (item.hint.isNullOrEmpty()) "请选择" else item.hint
        // Opens SelectAddressByMapActivity with no extras.
        locationText?.setOnSingleClick {
            AnkoInternals.internalStartActivity(this, SelectAddressByMapActivity::class.java, arrayOf())
        }

        val valuesMap = hashMapOf<String, Any?>()
        // The value follows the shown text, so setting the address in getLocation is what fills
        // this map. The id and value are stored together.
        locationText?.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                valuesMap["id"] = item.id
                valuesMap["value"] = s.toString()
            }
        })
        itemValues.add(valuesMap)
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        param.height = ScreenUtils.dpToPx(resources, 40f).toInt()
        containerLayout?.addView(v, param)
    }

    /**
     * Sticky main-thread subscriber, so a LocationEvent posted before this screen subscribed is
     * still delivered. Setting the text fires the location row's watcher, which stores the address
     * as the row's value. While no location row exists, locationText is null and nothing is shown
     * or stored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getLocation(item: LocationEvent) {
        locationText?.text = item.item.address
    }

    /**************************************** 时间控件 ***************************************/
    private fun addTimeItem(item: FormItemGroupItem) {
        val v = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_1, null, false)
        val tvLabel = v.findViewById(R.id.tvLabel) as TextView
        val tvHint = v.findViewById(R.id.tvHint) as TextView
        val ivRight = v.findViewById(R.id.ivRight) as ImageView
        tvLabel.text = item.label
        tvHint.hint = if (item.hint.isNullOrEmpty()) "请选择" else item.hint

        val valuesMap = hashMapOf<String, Any?>()
        // Without configViewDesc, or with a type other than "0" or "1", no map joins itemValues.
        // The row is then shown but never sent or checked.
        if (item.configViewDesc.isNullOrEmpty().not()) {
            val configDesc = Gson().fromJson(item.configViewDesc, Item5TimeBean::class.java)
            when (configDesc.type) {
                //选择
                "0" -> {
                    ivRight.setVisible()
                    itemValues.add(valuesMap)
                    tvHint.setOnViewClick {
                        // The date string returned by DateDialog is parsed back with the same
                        // Android pattern it was shown in.
                        DateDialog.show(configDesc.format.android, this, object : DateDialog.DateCallback {
                            override fun getDate(date: String) {
                                //转换成毫秒在转成秒的时间戳
                                val timeMills = DateUtils.parseToMillis(date, configDesc.format.android)
                                valuesMap["id"] = item.id
                                // Stored as whole seconds, with the remainder dropped. Example:
                                // 1,500,000,000,123 ms becomes "1500000000".
                                valuesMap["value"] = timeMills.div(1000).toString()
                                tvHint.text = date
                            }
                        })
                    }
                }
                //当前时间
                "1" -> {
                    // Type "1" fixes the value at load time. The current time is formatted and
                    // then parsed back with the pattern, so any units finer than the pattern shows
                    // are dropped before the conversion to seconds.
                    val dateString = DateUtils.formatCurrentTime(configDesc.format.android)
                    val timeMills = DateUtils.parseToMillis(dateString, configDesc.format.android).div(1000)
                    valuesMap["id"] = item.id
                    valuesMap["value"] = timeMills.toString()
                    itemValues.add(valuesMap)
                    tvHint.text = dateString
                    // The arrow is hidden because this row offers no picker.
                    ivRight.setGone()
                }
            }
        }
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        param.height = ScreenUtils.dpToPx(resources, 40f).toInt()
        containerLayout?.addView(v, param)
    }

    /**************************************** 附件 ***************************************/
    private fun addAttachItem(item: FormItemGroupItem) {
        val v = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_6, null, false)
        val tvLabel = v.findViewById(R.id.tvLabel) as TextView
        val tvHint = v.findViewById(R.id.tvHint) as TextView
        val llAppendView = v.findViewById(R.id.llAppendView) as LinearLayout
        tvLabel.text = item.label
        tvHint.hint = if (item.hint.isNullOrEmpty()) "请选择" else item.hint

        // configDataDesc holds the options, each with an "id" and the fields named by
        // attach_label.
        val jArray = JSON.parseArray(item.configDataDesc)
        val valuesMap = hashMapOf<String, Any?>()
        // attach_label in configViewDesc is a JSON array of objects with "key" and "label". Each
        // entry becomes one detail row under the selection.
        val attachLabels = JSON.parseArray(JSON.parseObject(item.configViewDesc).getString("attach_label"))
        tvHint.setOnClickListener {
            val dialog = SelectedBottomDialogFragment()
            dialog.setDataAndType(jArray, SelectedBottomDialogFragment.SelectType.SINGLE)
            dialog.setSingleCallback(object : SelectedBottomDialogFragment.OnSingleSelectListener {
                override fun onSelected(selectedKey: String, selectedName: String) {
                    tvHint.text = selectedName
                    // Old detail rows are cleared so that switching options does not stack them.
                    llAppendView.removeAllViews()
                    //按附加标签逐行展示选中项对应的字段
                    for (label in attachLabels) {
                        val labelMap = JSON.parseObject(label.toString())
                        val key = labelMap.getString("key")
                        val labelText = labelMap.getString("label")
                        val attachView = LayoutInflater.from(this@CreateReportActivity)
                            .inflate(R.layout.module_home_layout_item_type_6_attach_view, null, false)
                        val textView = attachView.findViewById(R.id.tvLabel) as TextView
                        val valueView = attachView.findViewById<TextView>(R.id.tvHint)
                        // Scans all options for the one whose id equals the chosen key and shows
                        // that option's field for this label. If none matches, the value view is
                        // left as inflated.
                        for (data in jArray) {
                            val dataMap = JSON.parseObject(data.toString())
                            val value = dataMap.getString(key)
                            if (selectedKey == dataMap.getString("id") && valueView != null) {
                                valueView.text = value
                            }
                        }
                        textView.text = labelText
                        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        param.height = ScreenUtils.dpToPx(resources, 40f).toInt()
                        llAppendView.addView(attachView, param)
                    }
                    // The stored value is the option id, not the displayed fields.
                    valuesMap["id"] = item.id
                    valuesMap["value"] = selectedKey
                }
            })
            dialog.show(supportFragmentManager, "show")
        }
        itemValues.add(valuesMap)
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        containerLayout?.addView(v, param)
    }

    /**************************************** 下拉多选 ***************************************/
    private fun addMultiSelectItem(item: FormItemGroupItem) {
        val v = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_1, null, false)
        val tvLabel = v.findViewById(R.id.tvLabel) as TextView
        val tvHint = v.findViewById(R.id.tvHint) as TextView

        tvLabel.text = item.label
        tvHint.hint = if (item.hint.isNullOrEmpty()) "请选择" else item.hint

        val jArray = JSON.parseArray(item.configDataDesc)
        val valuesMap = hashMapOf<String, Any?>()
        tvHint.setOnClickListener {
            val dialog = SelectedBottomDialogFragment()
            dialog.setDataAndType(jArray, SelectedBottomDialogFragment.SelectType.MULTI)
            dialog.setMultiCallback(object : SelectedBottomDialogFragment.OnMultiSelectListener {
                override fun onSelected(keySet: Set<String>, valueSet: Set<String>) {
                    valuesMap["id"] = item.id
                    // Keys and names are joined with commas in the sets' iteration order. Example:
                    // keys "a" and "c" are stored as "a,c". If the dialog returns empty sets, the
                    // id is still set, so the row passes the save check with the value "".
                    valuesMap["value"] = keySet.joinToString(",")
                    tvHint.text = valueSet.joinToString(",")
                }
            })
            dialog.show(supportFragmentManager, "show")
        }
        itemValues.add(valuesMap)
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        param.height = ScreenUtils.dpToPx(resources, 40f).toInt()
        containerLayout?.addView(v, param)
    }

    /**************************************** 选择医院 ***************************************/
    private fun addHospitalItem(item: FormItemGroupItem) {
        val v = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_type_8, null, false)
        val tvLabel = v.findViewById(R.id.tvLabel) as TextView
        hospitalText = v.findViewById(R.id.tvHint) as TextView

        val configViewDesc = JSON.parseObject(item.configViewDesc)
        // apiUrl and manualAddFlag are passed to SearchHospitalActivity as the extras "path" and
        // "manualAddFlag".
        val path = configViewDesc.getString("apiUrl")
        val manualAddFlag = configViewDesc.getString("manualAddFlag")
        val key = JSON.parseObject(configViewDesc.getString("keys"))
        val keyWord = configViewDesc.getString("keyword")
        val name = configViewDesc.getString("name")

        tvLabel.text = item.label
        hospitalText?.hint = if (item.hint.isNullOrEmpty()) "请选择" else item.hint
        hospitalText?.setOnViewClick {
            //跳转搜索医院界面
            AnkoInternals.internalStartActivity(this, SearchHospitalActivity::class.java, arrayOf("path" to path, "manualAddFlag" to manualAddFlag))
        }
        // hospitalItemId is copied into hospitalValue only when a SearchHosEvent arrives. Until
        // then the map is empty and fails the save check.
        hospitalItemId = item.id
        itemValues.add(hospitalValue)
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        param.height = ScreenUtils.dpToPx(resources, 40f).toInt()
        containerLayout?.addView(v, param)
    }

    /**************************************** 分组容器 ***************************************/
    private fun addItemGroupContainer() {
        val mainView = LayoutInflater.from(this).inflate(R.layout.module_home_layout_item_out, null, false)
        // From here on, rows are added to this card's llOut until the next group starts.
        containerLayout = mainView.findViewById(R.id.llOut) as LinearLayout
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // These margins are raw pixels, not dp.
        param.setMargins(20, 20, 20, 0)
        ll.addView(mainView, param)
    }

    /***************************************** 数据请求 *******************************************/
    private fun loadWorkList() {
        // Passes "0" and the work list id, the same pair the submit body uses. The form comes back
        // through showFormInfo.
        presenter.loadFormInfo("0", workListId!!)
    }

    /***************************************** 生命周期 *******************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before loading, because buildForm adds its cards to ll from this
        // layout.
        setContentView(R.layout.module_home_activity_create_report)
        loadWorkList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the latest upload pipeline, so its subscriber no longer runs after the screen
        // is gone.
        imageSubscription?.dispose()
        // Posts a sticky LocationItemChecker with an empty LocationInfo. It stays on the bus for
        // later subscribers.
        EventBus.getDefault().postSticky(LocationItemChecker(LocationInfo()))
    }

    /**************************************** 图片处理 ***************************************/
    private fun openCamera(requestCode: Int) {
        // onActivityResult reads the photo from the "picture_uri" extra of this result.
        startActivityForResult(Intent(this, CameraActivity::class.java),requestCode)
    }

    /**
     * Opens the Matisse picker for a single JPEG or PNG. multiMode only turns the in-picker camera
     * on or off: grid slots use the default true, and the single item passes false.
     */
    private fun openMatisse(requestCode: Int, multiMode: Boolean = true) {
        isCameraResult = false
        val selection = Matisse.from(this).choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
        selection.countable(false)
        selection.maxSelectable(1)
        selection.capture(multiMode)
        // Photos taken inside the picker are saved to public storage and shared through this app's
        // fileProvider authority.
        selection.captureStrategy(CaptureStrategy(true, "${applicationInfo.packageName}.fileProvider"))
        selection.imageEngine(GlideEngine())
        selection.thumbnailScale(0.85f)
        selection.theme(R.style.Matisse_Zhihu)
        selection.forResult(requestCode)
    }

    /**
     * Results that are not RESULT_OK are ignored. The Uri or path lists are read first according
     * to the source, and an empty picker result returns early. The request code then picks the
     * target view and starts the upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {

            var result: List<Uri>? = null
            var strPaths: List<String>? = null
            var uri: Uri? = null

            if (isCameraResult) {
                // The camera branch reads one Uri and leaves both lists null. The camera is opened
                // only with requestCodeSingle.
                uri = data?.extras?.get("picture_uri") as Uri
            } else {
                result = Matisse.obtainResult(data)
                strPaths = Matisse.obtainPathResult(data)
                if (result == null || result.size == 0) {
                    return
                }
                if (strPaths == null || strPaths.size == 0) {
                    return
                }
            }

            // Each branch shows the first picked image, starts its upload and then sets uploadType
            // from that file's MIME type. The upload subscriber runs later on the main thread,
            // after this method returns, so it sees the uploadType set here.
            when (requestCode) {
                requestCodeSingle -> if (isCameraResult) {
                    currentImageView?.setVisible()
                    ImageLoader.displayUri(this, uri!!, currentImageView!!)
                    // The camera result is passed as a Uri, so uploadImage loads it with
                    // loadFileFromUri. Picker results pass the path String instead.
                    uploadImage(requestCodeSingle, uri)
                    uploadType = UploadKeys.create(getMimeType(uri.toString()))
                } else {
                    currentImageView?.setVisible()
                    ImageLoader.displayUri(this, result!![0], currentImageView!!)
                    uploadImage(requestCodeSingle, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }

                // Grid slots are only filled from the picker, so both lists are non-null and
                // non-empty here.
                requestCodeImage1 -> {
                    this.imageSlot1?.setVisible()
                    ImageLoader.displayUri(this, result!![0], imageSlot1!!)
                    uploadImage(requestCodeImage1, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }

                requestCodeImage2 -> {
                    this.imageSlot2?.setVisible()
                    ImageLoader.displayUri(this, result!![0], imageSlot2!!)
                    uploadImage(requestCodeImage2, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }

                requestCodeImage3 -> {
                    this.imageSlot3?.setVisible()
                    ImageLoader.displayUri(this, result!![0], imageSlot3!!)
                    uploadImage(requestCodeImage3, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }

                requestCodeImage4 -> {
                    this.imageSlot4?.setVisible()
                    ImageLoader.displayUri(this, result!![0], imageSlot4!!)
                    uploadImage(requestCodeImage4, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }

                requestCodeImage5 -> {
                    this.imageSlot5?.setVisible()
                    ImageLoader.displayUri(this, result!![0], imageSlot5!!)
                    uploadImage(requestCodeImage5, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }

                requestCodeImage6 -> {
                    this.imageSlot6?.setVisible()
                    ImageLoader.displayUri(this, result!![0], imageSlot6!!)
                    uploadImage(requestCodeImage6, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }

                requestCodeImage7 -> {
                    this.imageSlot7?.setVisible()
                    ImageLoader.displayUri(this, result!![0], imageSlot7!!)
                    uploadImage(requestCodeImage7, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }


                requestCodeImage8 -> {
                    this.imageSlot8?.setVisible()
                    ImageLoader.displayUri(this, result!![0], imageSlot8!!)
                    uploadImage(requestCodeImage8, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }

                requestCodeImage9 -> {
                    this.imageSlot9?.setVisible()
                    ImageLoader.displayUri(this, result!![0], imageSlot9!!)
                    uploadImage(requestCodeImage9, strPaths!![0])
                    uploadType = UploadKeys.create(getMimeType(strPaths[0]))
                }
            }
        }
    }

    /**
     * Loads the image as a File on an io thread and decodes it once to check that it is readable.
     * Then, on the main thread, it records which slot is uploading, compresses the file and passes
     * it with uploadType to the presenter. A failure in loading or decoding emits nothing, so no
     * upload starts. An imagePath of any other type leaves imgFile null, and Uri.fromFile then
     * throws into the catch.
     */
    private fun uploadImage(requestCode: Int, imagePath: Any?) {
        imageSubscription = Observable.create { emitter: ObservableEmitter<File> ->
            try {
                var imgFile: File? = null
                when (imagePath) {
                    is Uri -> {
                        imgFile = ImageLoader.loadFileFromUri(this, imagePath)
                    }
                    is String -> {
                        imgFile = ImageLoader.loadFileFromUrl(this, imagePath)
                    }
                }
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, Uri.fromFile(imgFile))
                //图片无法解码时在此失败，由下方提示破损
                bitmap.width
                // Only one File is emitted and onComplete is never called, so the pipeline lasts
                // until it is disposed.
                emitter.onNext(imgFile!!)
            } catch (e: Exception) {
                // The toast is shown on the main thread; this io thread goes on.
                runOnUiThread { ToastHelper.showCenteredToast("图片破损，请重写上传") }
                e.printStackTrace()
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe { file: File? ->
            uploadRequestCode = requestCode
            // Every request code sets uploadRequestCode. The single code sets isSingleUpload to
            // true and each grid code sets it to false, so onImageUploaded routes this upload's
            // URL correctly. A null uploadType skips the upload.
            if (requestCode == requestCodeSingle) {
                isSingleUpload = true
                uploadType?.let {
                    // Compression runs here on the main thread before the file is handed to the
                    // presenter.
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            } else if (requestCode == requestCodeImage1) {
                isSingleUpload = false
                uploadType?.let {
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            } else if (requestCode == requestCodeImage2) {
                isSingleUpload = false
                uploadType?.let {
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            } else if (requestCode == requestCodeImage3) {
                isSingleUpload = false
                uploadType?.let {
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            } else if (requestCode == requestCodeImage4) {
                isSingleUpload = false
                uploadType?.let {
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            } else if (requestCode == requestCodeImage5) {
                isSingleUpload = false
                uploadType?.let {
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            } else if (requestCode == requestCodeImage6) {
                isSingleUpload = false
                uploadType?.let {
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            } else if (requestCode == requestCodeImage7) {
                isSingleUpload = false
                uploadType?.let {
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            } else if (requestCode == requestCodeImage8) {
                isSingleUpload = false
                uploadType?.let {
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            } else if (requestCode == requestCodeImage9) {
                isSingleUpload = false
                uploadType?.let {
                    presenter.uploadPhoto(compressImageFile(file!!), it)
                }
            }
        }
    }
}
