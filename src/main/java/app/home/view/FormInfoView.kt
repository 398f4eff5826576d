package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.FormInfoBean

/**
 * Form info screen; failures arrive only as a message string.
 */
interface FormInfoView : LoadingView {

    fun showFormInfo(form: FormInfoBean)

    fun hideLoading3()

    fun showError(msg: String)
}
