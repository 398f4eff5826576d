/*
 * Form screen contract on top of LoadingView that adds callbacks for report update and deletion,
 * and for image upload, which receives a url string.
 */
package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.FormInfoBean

interface FormView : LoadingView {

    /**
     * 显示表单信息
     */
    fun showFormInfo(form: FormInfoBean)

    fun onReportUpdated()

    fun onImageUploaded(url: String)

    fun onReportDeleted()
}
