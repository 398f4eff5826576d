package app.mvp.view

/**
 * Base View
 */
interface LoadingView {
    /**
     * 显示Loading提示
     */
    fun showLoading()

    /**
     * 隐藏Loading提示
     */
    fun hideLoading()

    /**
     * 显示错误信息
     *
     * @param msg 错误信息
     */
    fun onError(msg: String)
}
