/*
 * Drives a work-report form screen through three requests to homeModel: loading the form,
 * submitting a RequestBodyBean, and uploading a check-in photo as multipart form data. Each
 * request follows the same path. It checks for an attached view, subscribes through RxHelper with
 * a BaseObserver built with the view and lifecycleProvider, then calls one FormInfoView method on
 * success. The three calls are independent, and none waits for another.
 */
package app.di.factory

import app.util.getUser
import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.util2.DateUtils
import app.home.view.FormInfoView
import app.di.data.HomeModel
import com.evsanex.home.data.protocol.FormInfoBean
import com.evsanex.home.data.protocol.RequestBodyBean
import com.evsanex.home.data.protocol.UploadBean
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import javax.inject.Inject

/**
 * homeModel must be injected before any method runs. Every method returns early when no view is
 * attached.
 */
class FormPresenter : BasePresenter<FormInfoView>() {

    @Inject
    lateinit var homeModel: HomeModel

    /**
     * 加载服务工单表单
     */
    fun loadFormInfo(id: String, workListId: String) {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.getFormInfo(id, workListId),
            object : BaseObserver<FormInfoBean>(view) {
                override fun onSuccess(t: FormInfoBean) {
                    view.showFormInfo(t)
                }
            }, lifecycleProvider
        )
    }

    /**
     * 提交服务申请表单
     */
    fun submitRequest(body: RequestBodyBean) {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.updateWorkReport(body),
            object : BaseObserver<List<String>>(view) {
                override fun onSuccess(t: List<String>) {
                    view.onReportSubmitted()
                }
            }, lifecycleProvider
        )
    }

    /**
     * 拍照打卡
     */
    fun uploadPhoto(file: File?, type: String) {
        if (!isViewAttached()) return
        // The two fixed text parts, name and fileType, are added before any file part. The server
        // therefore receives them even when file is null.
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("name", "拍照打卡")
        builder.addFormDataPart("fileType", "Img")

        //用户信息
        val user = getUser()
        // If getUser returns null, name is null. Kotlin's nullable String concatenation then
        // writes the text "null" at the start of the file name.
        val name = user?.user_realname
        val formattedtimeNow = DateUtils.formatNow(DateUtils.dateTimePattern)

        // For example, with type "jpg" the part is named upload. Its file name is the real name,
        // then the current time in DateUtils.dateTimePattern, then ".jpg", and its media type is
        // image/jpg. When file is null no upload part is added, but the request is still sent.
        if (file != null) {
            builder.addFormDataPart(
                "upload",
                name + formattedtimeNow + "." + type,
                RequestBody.create(MediaType.parse("image/" + type), file)
            )
        }
        val body = builder.build()
        RxHelper.subscribe(
            homeModel.uploadFile(body),
            object : BaseObserver<UploadBean>(view) {
                override fun onSuccess(t: UploadBean) {
                    // The uploaded file's url reaches the view through onImageUploaded. No other
                    // UploadBean field is used.
                    view.onImageUploaded(t.url)
                }
            }, lifecycleProvider
        )
    }
}
