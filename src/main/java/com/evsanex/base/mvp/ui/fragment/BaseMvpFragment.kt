/*
 * Adds presenter injection to BaseFragment. In onCreate it builds a ContextProvider from the
 * application's component, the host activity and this fragment's lifecycle, then calls
 * initInjector so subclasses can fill presenter from it. The loading hooks are empty, and errors
 * appear as a centered toast.
 */
package com.evsanex.base.mvp.ui.fragment

import android.os.Bundle

import app.base.holder.ActivityHolder
import app.base.holder.LifecycleHolder
import app.base.provider.AppComponentImpl
import app.base.provider.ContextProvider
import app.mvp.injector.BasePresenter
import app.mvp.view.LoadingView
import app.util2.ToastHelper

import com.evsanex.base.common.BaseApplication

import javax.inject.Inject

abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(), LoadingView {

    override fun onDestroyView() {
        super.onDestroyView()

    }

    lateinit var activityComponent: ContextProvider

    @Inject
    lateinit var presenter: T

    fun initDependencies() {
        // The application is cast to BaseApplication, so a host whose application is another type
        // throws here. requireActivity also throws if the fragment is not attached.
        activityComponent =
            AppComponentImpl.builder().setContextComponent((activity?.application as BaseApplication).appComponent)
                .setActivityHost(ActivityHolder(requireActivity()))
                .setLifecycleHolder(LifecycleHolder(this)).build()
    }

    abstract fun initInjector()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Components are built before initInjector, so subclasses can inject presenter through
        // activityComponent. presenter stays unset until then.
        initDependencies()
        initInjector()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Shows msg as it is, in a centered toast.
     */
    override fun onError(msg: String) {
        ToastHelper.showCenterToast(msg)
    }
}
