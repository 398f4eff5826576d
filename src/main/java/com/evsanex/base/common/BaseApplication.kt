/*
 * Sets up the application: it installs multidex in attachBaseContext. In onCreate it then builds
 * the app component, starts ARouter, registers the shared empty, error and loading layouts,
 * publishes itself as the static context and initializes MMKV.
 */
package com.evsanex.base.common

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import app.base.provider.ContextSource
import app.base.provider.ContextComponentImpl
import app.base.holder.ApplicationHolder
import app.util.isDisabled
import app.widget.state.helper.LoadingHelper
import com.tencent.mmkv.MMKV
import com.evsanex.base.R

open class BaseApplication: MultiDexApplication() {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: ContextSource


    companion object {
        /**
         * Set in onCreate, and the private setter lets only this class assign it; reading it
         * before then throws.
         */
        lateinit var context: BaseApplication
            private set
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        //分包
        MultiDex.install(this)
    }


    private fun initAppComponent() {
        appComponent = ContextComponentImpl
            .builder()
            .setContextModule(ApplicationHolder(this))
            .build()
    }

    /**
     *  初始化加载View
     */
    private   fun initLoadingLayout() {
        val builder = LoadingHelper.getBuilder()
        builder.setLoadEmpty(R.layout.lib_base_layout_empty)
        builder.setLoadError(R.layout.lib_base_layout_error)
        builder.setLoadIng(R.layout.lib_base_layout_loading)
    }

    /**
     *
     * 初始化路由
     */
    private fun initRouter() {
        // When isDisabled is true, ARouter logging and debug mode are turned on; ARouter needs
        // these calls before init.
        if (isDisabled) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    override fun onCreate() {
        super.onCreate()
        //初始化AppComponent
        initAppComponent()
        initRouter()
        initLoadingLayout()
        // context is assigned only after the router and layout setup, so code run in those steps
        // must not read BaseApplication.context.
        context = this
        MMKV.initialize(this)

    }

    override fun onTerminate() {//模拟环境，永远不会调用
        super.onTerminate()
        ARouter.getInstance().destroy();

    }
}
