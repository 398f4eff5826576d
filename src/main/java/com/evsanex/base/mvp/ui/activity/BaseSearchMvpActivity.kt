/*
 * Works like BaseMvpActivity, but has no loading dialog. onCreate builds the activity component
 * from the application component and then calls initPresenter. Errors show as a centred toast,
 * while the showLoading and hideLoading calls leave the screen unchanged.
 */
package com.evsanex.base.mvp.ui.activity

import android.os.Bundle
import com.evsanex.base.common.BaseApplication
import javax.inject.Inject
import app.base.provider.AppComponentImpl
import app.base.provider.ContextProvider
import app.base.holder.ActivityHolder
import app.base.holder.LifecycleHolder
import app.mvp.injector.BasePresenter
import app.mvp.view.LoadingView
import app.util2.ToastHelper

abstract class BaseSearchMvpActivity<T : BasePresenter<*>> : BaseActivity(), LoadingView {

    @Inject
    lateinit var presenter: T

    lateinit var activityComponent: ContextProvider

    abstract fun initPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component must exist before initPresenter, which may use it to inject presenter.
        initInjector()
        initPresenter()
    }

    override fun onError(msg: String) {
        ToastHelper.showCenterToast(msg)
    }

    fun initInjector() {
        val appComponent = (application as BaseApplication).appComponent
        activityComponent = AppComponentImpl.builder()
                .setActivityHost(ActivityHolder(this))
                .setContextComponent(appComponent)
                .setLifecycleHolder(LifecycleHolder(this))
                .build()
    }

    /**
     * Empty, so loading callbacks from the presenter have no visible effect here.
     */
    override fun hideLoading() {

    }

    override fun showLoading() {

    }

}
