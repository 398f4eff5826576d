/*
 * Base for screens that use an injected presenter and a modal loading dialog. After
 * BaseActivity.onCreate, it builds an activity component from the application component. It then
 * lets the subclass set up its presenter and finally creates the ProgressDialog that showLoading
 * and hideLoading toggle. Errors from the presenter appear as a centred toast.
 */
package com.evsanex.base.mvp.ui.activity

import android.os.Bundle
import com.evsanex.base.common.BaseApplication
import com.evsanex.base.widgets.ProgressDialog
import javax.inject.Inject
import app.base.provider.AppComponentImpl
import app.base.provider.ContextProvider
import app.base.holder.ActivityHolder
import app.base.holder.LifecycleHolder
import app.mvp.injector.BasePresenter
import app.mvp.view.LoadingView
import app.util2.ToastHelper

/**
 * presenter, activityComponent and progressDialog are lateinit. Touching them before onCreate
 * finishes throws UninitializedPropertyAccessException.
 */
abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), LoadingView {

    @Inject
    lateinit var presenter: T
    lateinit var activityComponent: ContextProvider
    lateinit var progressDialog: ProgressDialog


    /**
     * 隐藏进度条
     */
    override fun hideLoading() {
        progressDialog.dismiss()
    }

    /**
     * 初始化presenter
     */
    abstract fun initPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activityComponent must exist before initPresenter, which can use it to inject
        // presenter.
        initInjector()
        initPresenter()
        // Created after initPresenter, so a presenter must not call showLoading during
        // initPresenter.
        progressDialog = ProgressDialog(this)
    }

    override fun onError(msg: String) {
        ToastHelper.showCenterToast(msg)
    }

    override fun showLoading() {
        progressDialog.show()
    }

    fun initInjector() {
        // The Application must be a BaseApplication, or this cast throws ClassCastException.
        val appComponent = (application as BaseApplication).appComponent
        // The component wraps this activity and its lifecycle, built on top of the
        // application-wide component.
        activityComponent = AppComponentImpl.builder()
                .setActivityHost(ActivityHolder(this))
                .setContextComponent(appComponent)
                .setLifecycleHolder(LifecycleHolder(this))
                .build()
    }
}
