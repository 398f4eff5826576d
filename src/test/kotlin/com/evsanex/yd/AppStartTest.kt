/*
 * Checks in one test that application start has wired its services: the context is registered in
 * BaseApplication and the app component, the MMKV folder exists, the push service was started, the
 * refresh header creator and empty-state layout are installed, and ARouter resolves the login
 * route to LoginActivity.
 */
package com.evsanex.yd

import app.widget.state.helper.LoadingHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.evsanex.base.common.BaseApplication
import com.evsanex.home.getui.GeTuiPushService
import com.evsanex.mine.mvp.ui.activity.LoginActivity
import com.evsanex.yd.TestSupport.app
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsItsServices() {
        assertSame(app, BaseApplication.context)
        assertSame(app, app.appComponent.context)
        assertTrue(File(app.filesDir, "mmkv").isDirectory)
        assertEquals(GeTuiPushService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The nested creator is called directly; it must yield a ClassicsHeader for a new
        // SmartRefreshLayout.
        assertTrue(app.javaClass.classes.isNotEmpty() && com.evsanex.yd.app.AppApplication.ClassicsHeaderCreator().createRefreshHeader(app, SmartRefreshLayout(app)) is ClassicsHeader)
        assertEquals(R.layout.lib_base_layout_empty, LoadingHelper.Builder.emptyLayout)
        // Navigating by path only starts LoginActivity if ARouter was initialised with the mine
        // module's routes.
        ARouter.getInstance().build("/module_mine/LoginActivity").navigation()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
