package app.net

import app.mvp.view.LoadingView
import app.util2.LogHelper
import app.util2.ResourceHelper
import com.evsanex.base.R
import f.a.k_2
import f.a.o.b_2
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import p.h_2

/**
 * Drives the LoadingView, showing loading at start, hiding it at the end, and turning errors into
 * user messages.
 */
abstract class BaseObserver<T>(private val baseView: LoadingView) : k_2<T> {

    /**
     * 处理成功结果
     *
     * @param t 返回数据
     */
    abstract fun onSuccess(t: T)

    //手动展示错误类型
    fun showError(errorType: ErrorType){
        when(errorType){
            ErrorType.BAD_NETWORK ->{
                baseView.onError(ResourceHelper.instance.getString2(R.string.lib_base_bad_network))
            }
            ErrorType.CONNECT_ERROR ->{
                baseView.onError(ResourceHelper.instance.getString2(R.string.lib_base_connect_error))
            }
            ErrorType.CONNECT_TIMEOUT ->{
                baseView.onError(ResourceHelper.instance.getString2(R.string.lib_base_connect_timeout))
            }
            // Parse errors show nothing to the user.
            ErrorType.PARSE_ERROR ->{
            }
        }
    }

    override fun f(d: b_2) {
        //显示加载进度条
        baseView.showLoading()
    }


    override fun c(t: T) {
        onSuccess(t)
    }

    override fun d() {
        //隐藏加载进度条
        baseView.hideLoading()
    }

    override fun g(e: Throwable) {
        //隐藏加载进度条
        baseView.hideLoading()
        // The first matching branch wins; an exception matching none is neither shown nor logged.
        when {
            e is ApiException -> {
                // Error code "403" posts a ForceLogoutEvent instead of showing the message; any
                // other code, null included, shows msg.
                when (e.error_code) {
                    //退出APP
                    "403" -> {
                        n.a.a.c_2.c().k(ForceLogoutEvent(true))
                    }
                    else -> {
                        baseView.onError(e.msg)
                    }
                }
            }

            e is h_2 -> {
                showError(ErrorType.BAD_NETWORK)
                LogHelper.instance.logInfo(e.message!!)
            }
            e is ConnectException || e is UnknownHostException -> {
                showError(ErrorType.CONNECT_ERROR)
                LogHelper.instance.logInfo(e.message!!)
            }
            // SocketTimeoutException is a subclass, so socket timeouts land here.
            e is InterruptedIOException -> {
                showError(ErrorType.CONNECT_TIMEOUT)
                LogHelper.instance.logInfo(e.message!!)
            }
            e is c.h.b.p_2 || e is JSONException || e is ParseException -> {
                showError(ErrorType.PARSE_ERROR)
                LogHelper.instance.logInfo(e.message!!)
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
