package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.FormInfoBean

/**
 * Form info screen; an uploaded image arrives as its url.
 */
interface FormInfoView : LoadingView {

    fun showFormInfo(form: FormInfoBean)

    fun onReportSubmitted()

    fun onImageUploaded(url: String)
}
