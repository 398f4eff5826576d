/*
 * Runs process-wide startup once in onCreate, after the base application's own setup. In order, it
 * starts crash reporting, registers the push services and installs default pull-to-refresh header
 * and footer factories. The factories are static defaults for SmartRefreshLayout, so any layout
 * that sets no header or footer of its own uses them.
 */
package com.evsanex.yd.app

import android.content.Context
import com.igexin.sdk.PushManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tencent.bugly.crashreport.CrashReport
import com.evsanex.base.common.BaseApplication
import com.evsanex.home.getui.GeTuiIntentService
import com.evsanex.home.getui.GeTuiPushService

class AppApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        initCrashReport()
        initPush()
        initRefreshLayout()
    }

    private fun initCrashReport() {
        // The final false turns off Bugly's debug mode.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun initPush() {
        // Initializes the GeTui SDK with the custom push service, then registers the intent
        // service that receives push callbacks.
        PushManager.getInstance().initialize(applicationContext, GeTuiPushService::class.java);
        PushManager.getInstance().registerPushIntentService(applicationContext, GeTuiIntentService::class.java);
    }

    private fun initRefreshLayout() {
        // The nested creator classes below build the classic header and footer for each layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(ClassicsHeaderCreator())
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator())
    }

    class ClassicsHeaderCreator : DefaultRefreshHeaderCreator {
        override fun createRefreshHeader(context: Context, refreshLayout: RefreshLayout): ClassicsHeader {
            return ClassicsHeader(context).apply {
                // Only the icon size changes, to 20; text and other styling keep the library
                // defaults.
                setDrawableSize(20F)
            }

        }
    }

    class ClassicsFooterCreator : DefaultRefreshFooterCreator {
        override fun createRefreshFooter(context: Context, refreshLayout: RefreshLayout): ClassicsFooter {
            return ClassicsFooter(context).apply {
                // The footer gets the same 20 icon size as the header, so both match.
                setDrawableSize(20F)
            }
        }
    }

}
