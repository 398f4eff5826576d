/*
 * Adapts an RxJava Observer to a LoadingView: subscribing shows the loading indicator, completion
 * or error hides it, and each emitted value goes to the subclass's onSuccess. Errors are sorted by
 * exception type. A server ApiException either posts a ForceLogoutEvent on the default EventBus
 * (error code "403") or shows the server message. Network, timeout and parse failures map to an
 * ErrorType, and showError turns that type into a string resource for the view.
 */
package app.net

import app.mvp.view.LoadingView
import app.util2.LogHelper
import app.util2.ResourceHelper
import com.evsanex.base.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import retrofit2.HttpException
import com.google.gson.JsonParseException

abstract class BaseObserver<T>(private val baseView: LoadingView) : Observer<T> {

    /**
     * 处理成功结果
     *
     * @param t 返回数据
     */
    abstract fun onSuccess(t: T)

    //手动展示错误类型
    fun showError(errorType: ErrorType){
        // Each branch looks up a localized string resource and passes it to the view's onError;
        // the PARSE_ERROR branch makes no view call.
        when(errorType){
            ErrorType.BAD_NETWORK ->{
                baseView.onError(ResourceHelper.getString(R.string.lib_base_bad_network))
            }
            ErrorType.CONNECT_ERROR ->{
                baseView.onError(ResourceHelper.getString(R.string.lib_base_connect_error))
            }
            ErrorType.CONNECT_TIMEOUT ->{
                baseView.onError(ResourceHelper.getString(R.string.lib_base_connect_timeout))
            }
            ErrorType.PARSE_ERROR ->{
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        //显示加载进度条
        baseView.showLoading()
    }


    /**
     * Runs once per emitted value; the loading indicator stays visible until onComplete or
     * onError.
     */
    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onComplete() {
        //隐藏加载进度条
        baseView.hideLoading()
    }

    override fun onError(e: Throwable) {
        //隐藏加载进度条
        baseView.hideLoading()
        // The first matching branch wins; an exception matching none shows its message and is logged.
        when {
            e is ApiException -> {
                // A "403" code posts ForceLogoutEvent(true) and shows nothing; any other code,
                // including null, shows the server msg.
                when (e.error_code) {
                    //退出APP
                    "403" -> {
                        EventBus.getDefault().post(ForceLogoutEvent(true))
                    }
                    else -> {
                        baseView.onError(e.msg)
                    }
                }
            }

            e is HttpException -> {
                showError(ErrorType.BAD_NETWORK)
                LogHelper.logInfo(e.toString())
            }
            e is ConnectException || e is UnknownHostException -> {
                showError(ErrorType.CONNECT_ERROR)
                LogHelper.logInfo(e.toString())
            }
            // SocketTimeoutException extends InterruptedIOException, so socket timeouts land in
            // this branch.
            e is InterruptedIOException -> {
                showError(ErrorType.CONNECT_TIMEOUT)
                LogHelper.logInfo(e.toString())
            }
            e is JsonParseException || e is JSONException || e is ParseException -> {
                showError(ErrorType.PARSE_ERROR)
                LogHelper.logInfo(e.toString())
            }
            else -> {
                // Falls back to toString when the exception carries no message.
                baseView.onError(e.message ?: e.toString())
                LogHelper.logInfo(e.toString())
            }
        }
    }

    enum class ErrorType {
        //解析错误
        PARSE_ERROR,
        //网络问题
        BAD_NETWORK,
        //连接错误
        CONNECT_ERROR,
        //连接超时
        CONNECT_TIMEOUT
    }
}
