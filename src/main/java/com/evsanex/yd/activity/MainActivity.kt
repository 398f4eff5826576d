/*
 * Hosts the four-tab main screen: each tab fragment is built lazily on first access and pushed in
 * order into a Stack that backs both the ViewPager adapter and the bottom NavigationController, so
 * tab index and page index match. The back key first returns the pager to the currentTab page, and
 * only there applies a two-press exit window. Two EventBus subscribers set the tab badge from
 * StatusCode events and pass VersionEvent versions to AppUpdater. Both subscribers use controller,
 * so they need setupViews to have run first.
 */
package com.evsanex.yd.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.evsanex.yd.R
import com.evsanex.base.alive.WakeUpService
import com.evsanex.base.data.protocol.VersionEvent
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.client.mvp.ui.fragment.ClientFragment
import com.evsanex.firm.mvp.ui.fragment.FirmFragment
import com.evsanex.home.mvp.ui.fragment.HomeFragment
import com.evsanex.mine.mvp.ui.fragment.MineFragment
import com.evsanex.yd.adapter.MainAdapter
import app.activity.ActivityStack
import app.activity.StatusCode
import app.util2.AppUpdater
import app.util2.ResourceHelper
import app.util2.ToastHelper
import kotlinx.android.synthetic.main.mine_ac_main.*
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.item.NormalItemView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Stack

@Route(path = "/app/MainActivity")
class MainActivity : BaseActivity() {

    /**
     * Page the back key returns to and the tab whose badge getMsgCount sets; starts at 0, the home
     * page.
     */
    var currentTab: Int = 0
    lateinit var controller: NavigationController
    /**
     * Insertion order sets the page order: index 0 home, 1 firm, 2 client, 3 mine.
     */
    private val fragments = Stack<Fragment>()

    private val homeFragmentLazy = lazy { HomeFragment() }
    private val firmFragmentLazy = lazy { FirmFragment() }
    private val clientFragmentLazy = lazy { ClientFragment() }
    private val mineFragmentLazy = lazy { MineFragment() }

    var lastBackPressTime: Long = 0
    /**
     * Window for the second back press; presses at 10000 and 11500 ms differ by 1500, which is not
     * over 2000, so the app exits.
     */
    private var exitIntervalMillis = 2000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_ac_main)
        // Runs each time the activity is created; starting a service that is already running just
        // delivers another start command to it.
        startService(Intent(this, WakeUpService::class.java))
    }

    override fun initViews() {
        setupViews()
    }

    private fun setupViews() {
        fragments.add(homeFragment)
        fragments.add(firmFragment)
        fragments.add(clientFragment)
        fragments.add(mineFragment)

        // Tab items are added in the same order as fragments, so each tab index maps to the
        // matching page.
        val pager = tab.custom()
        pager.addItem(createTabItem(R.mipmap.ic_home_n, R.mipmap.ic_home_s, "工作台"))
        pager.addItem(createTabItem(R.mipmap.ic_firm_n, R.mipmap.ic_firm_s, "企业"))
        pager.addItem(createTabItem(R.mipmap.ic_app_n, R.mipmap.ic_app_s, "客户"))
        pager.addItem(createTabItem(R.mipmap.ic_mine_n, R.mipmap.ic_mine_s, "我的"))
        // controller is lateinit and assigned only here; a badge event arriving earlier would
        // throw UninitializedPropertyAccessException.
        controller = pager.build()

        content.adapter = MainAdapter(supportFragmentManager, fragments)
        // With four pages the limit is 3, so every page stays attached and none is rebuilt when
        // switching tabs.
        content.offscreenPageLimit = fragments.size - 1
        // Links tab taps and page swipes both ways, so the selected tab follows the visible page.
        controller.setupWithViewPager(content)
    }

    private fun createTabItem(normalIcon: Int, checkedIcon: Int, title: String): BaseTabItem {
        val item = NormalItemView(this)
        item.initialize(normalIcon, checkedIcon, title)

        // Checked tabs use the first color and unchecked tabs the second.
        item.setTextCheckedColor(ResourceHelper.getColor(R.color.amap_navi_poi_input_search_bg_color))
        item.setTextDefaultColor(ResourceHelper.getColor(R.color.amap_navi_poi_input_item_color))
        return item
    }

    override fun onBackPressed() {
        // From any other page, back only switches to the currentTab page and does not start the
        // exit countdown.
        if (content.currentItem != currentTab) {
            content.setCurrentItem(currentTab)
            return
        }
        // A second press within exitIntervalMillis exits the app
        val currentTimeMillis = System.currentTimeMillis()
        // The first press always lands here, because lastBackPressTime starts at 0 and the current
        // epoch time is far beyond 2000.
        if (currentTimeMillis - lastBackPressTime > exitIntervalMillis) {
            ToastHelper.showToastAtCenter("再按一次退出程序")
            lastBackPressTime = currentTimeMillis
        } else {
            ActivityStack.instance.exitApp(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsgCount(event: StatusCode) {
        // Sets the count on the currentTab tab, whichever page is showing; ThreadMode.MAIN
        // delivers on the UI thread, which the tab views require.
        controller.setMessageNumber(currentTab, event.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getVersion(event: VersionEvent) {
        // A fresh AppUpdater is made per event, and the version check and any prompt are left to
        // it.
        AppUpdater(this, supportFragmentManager).checkVersion(event.version)
    }

    /**
     * Reading a getter forces its lazy value, so the first read in setupViews creates the fragment
     * and later reads return the same instance.
     */
    private val homeFragment: HomeFragment
        get() = homeFragmentLazy.value

    private val firmFragment: FirmFragment
        get() = firmFragmentLazy.value

    private val clientFragment: ClientFragment
        get() = clientFragmentLazy.value

    private val mineFragment: MineFragment
        get() = mineFragmentLazy.value

}
