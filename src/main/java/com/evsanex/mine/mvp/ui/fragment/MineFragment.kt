/*
 * Profile tab fragment that fills the name, company, account and contact views from getUserData,
 * opens settings, and handles logout through an injected LogoutPresenter. initInjector has to
 * inject and attach the presenter before the exit row is used, because the confirm dialog calls
 * presenter.logout. When logout succeeds, onLogoutSuccess clears the same session state as account
 * deletion does and opens the login route with the task cleared.
 */
package com.evsanex.mine.mvp.ui.fragment

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import app.activity.ActivityStack
import app.mine.di.MineComponent
import app.mine.di.MineModule
import app.mine.presenter.LogoutPresenter
import app.mine.view.LogoutView
import app.user.UserStore
import app.util.setOnViewClick
import app.util2.DialogHelper
import app.util2.PrefsHelper
import app.util2.Router
import app.cache.CacheManager
import com.igexin.sdk.PushManager
import com.evsanex.base.mvp.ui.fragment.BaseMvpFragment
import com.evsanex.mine.R
import com.evsanex.mine.mvp.ui.activity.SettingActivity

class MineFragment : BaseMvpFragment<LogoutPresenter>(), LogoutView {

    /**
     * Only the onConfirm callback triggers logout, so the session stays intact unless the user
     * confirms.
     */
    fun showLogoutDialog() {
        DialogHelper.showConfirmDialog(requireActivity(), "温馨提示", "是否退出当前账号？", object :
            DialogHelper.Callback {
            override fun onConfirm() {
                presenter.logout()
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.module_mine_fragment_mime
    }

    override fun initInjector() {
        MineComponent.builder().appComponent(activityComponent)
            .mineModule(MineModule()).build().injectMineFragment(this)
        // presenter is only set by the injection above, so attachView must come after it.
        presenter.attachView(this)
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvSetting).setOnViewClick {
            startActivity(Intent(requireActivity(), SettingActivity::class.java))
        }
        requireView().findViewById<RelativeLayout>(R.id.rlExit).setOnViewClick { showLogoutDialog() }
        // getUserData() is called again for each field; if it returns null, the safe calls produce
        // null values for these views.
        requireView().findViewById<TextView>(R.id.tvName).text = getUserData()?.user_realname

        // Company name comes from the first service provider, else from the first company
        if (!getUserData()?.serviceProviderList.isNullOrEmpty()) {
            // The !! assertions rely on the isNullOrEmpty check just above, which found the list
            // non-null and non-empty, so index 0 exists. If both lists are null or empty,
            // tvCopName keeps its layout text.
            requireView().findViewById<TextView>(R.id.tvCopName).text =
                getUserData()!!.serviceProviderList!![0].companyInfo.qichacha_name
        } else {
            if (!getUserData()?.companyList.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvCopName).text =
                    getUserData()!!.companyList!![0].companyInfo.qichacha_name
            }
        }

        // The account hint resource is used as a format pattern filled with the user id; for
        // example, a pattern of "ID: %s" with id 42 would give "ID: 42".
        requireView().findViewById<TextView>(R.id.tvUserAccount).text =
            String.format(resources.getString(R.string.module_mine_hint_account), getUserData()?.id)
        // Province and city are joined with no separator between them, so "A" and "B" display as
        // "AB".
        requireView().findViewById<TextView>(R.id.tvProvinceCity).text =
            getUserData()?.province_txt + getUserData()?.city_txt
        requireView().findViewById<TextView>(R.id.tvContactWay).text = getUserData()?.mobile
        requireView().findViewById<TextView>(R.id.tvContactAddress).text = getUserData()?.address
    }

    override fun onLogoutSuccess() {
        // The alias is read before clear() below empties the cache, so the push SDK can still
        // unbind it.
        val alias = CacheManager.getInstance(activity).getString("alias")
        PushManager.getInstance().unBindAlias(activity, alias, false)

        UserStore.saveUser(null)
        PrefsHelper.putString("token", "")
        CacheManager.getInstance(activity).clear()
        ActivityStack.instance.finishAll()
        Router.navigationActivityClearTask("/module_mine/LoginActivity",activity)
    }
}
