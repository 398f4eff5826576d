/*
 * Backs a FormView that edits a work report, offering four actions through homeModel: deleting a
 * report, loading the form, submitting an update and uploading an image. Every method checks for
 * an attached view and subscribes through RxHelper with a BaseObserver built with the view and
 * lifecycleProvider. Success is reported through one view method per action. The List<String>
 * payloads of the delete and update calls are never passed on.
 */
package app.di.factory

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.home.view.FormView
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
 * Works like FormPresenter, except that upload name and fileType come from the caller. homeModel
 * must be injected first.
 */
class ServicePresenter : BasePresenter<FormView>() {

    @Inject
    lateinit var homeModel: HomeModel

    /**
     * 删除工作报告
     */
    fun deleteWorkReport(id: String) {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.deleteWorkReport(id),
            object : BaseObserver<List<String>>(view) {
                // The returned list is ignored. Any successful response is reported as
                // onReportDeleted.
                override fun onSuccess(t: List<String>) {
                    view.onReportDeleted()
                }
            }, lifecycleProvider
        )
    }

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
     * 提交工单进度
     */
    fun submitRequest(body: RequestBodyBean) {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.updateWorkReport(body),
            object : BaseObserver<List<String>>(view) {
                override fun onSuccess(t: List<String>) {
                    // The same updateWorkReport call is reported as onReportUpdated here but as
                    // onReportSubmitted in FormPresenter, so each screen reacts through its own
                    // callback.
                    view.onReportUpdated()
                }
            }, lifecycleProvider
        )
    }

    /**
     * 上传图片
     */
    fun uploadImage(name:String,fileType:String,file: File?,type:String){
        if (!isViewAttached()) return
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("name", name)
        builder.addFormDataPart("fileType", fileType)
        // For example, type "png" gives the file name "图片.png" and the media type image/png. Every
        // image sent from here shares that base name. When file is null, the form still goes out
        // with only the name and fileType parts.
        if (file != null) {
            builder.addFormDataPart(
                "upload", "图片." + type,
                RequestBody.create(MediaType.parse("image/" + type), file)
            )
        }
        val body = builder.build()
        RxHelper.subscribe(
            homeModel.uploadFile(body),
            object : BaseObserver<UploadBean>(view) {
                override fun onSuccess(t: UploadBean) {
                    // The returned url reaches the view through onImageUploaded.
                    view.onImageUploaded(t.url)
                }
            }, lifecycleProvider
        )
    }
}
