/*
 * Account-deletion screen that asks for the current password and hands it to an injected
 * UnregisterPresenter. initPresenter must have injected and attached the presenter before the
 * button is clicked, because the click handler calls presenter.unregister. On success,
 * onUnregisterSuccess tears down the local session and opens the login route with the task
 * cleared.
 */
package com.evsanex.mine.mvp.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import app.mine.di.MineComponent
import app.mine.di.MineModule
import app.mine.presenter.UnregisterPresenter
import app.mine.view.UnregisterView
import app.activity.ActivityStack
import app.user.UserStore
import app.util.bindButtonEnabled
import app.util.disallowSpaces
import app.util.setOnViewClick
import app.util2.PrefsHelper
import app.util2.Router
import app.util2.ToastHelper
import app.cache.CacheManager
import com.igexin.sdk.PushManager
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.mine.R

class UnregisterActivity : BaseMvpActivity<UnregisterPresenter>(), UnregisterView {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.module_mine_activity_unregister)
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        val btnUnregister = findViewById<AppCompatButton>(R.id.btnUnregister)
        val acetPwd = findViewById<AppCompatEditText>(R.id.acetPwd)
        btnUnregister.bindButtonEnabled(acetPwd) { isPasswordFilled() }

        btnUnregister.setOnViewClick {
            // The empty check repeats the enabling rule as a guard. The password is trimmed before
            // it is sent, so leading and trailing whitespace never reaches the presenter.
            if (!acetPwd.text.isNullOrEmpty()) {
                presenter.unregister(acetPwd.text.toString().trim())
            } else {
                ToastHelper.showCenteredToast("请输入当前账户密码!")
            }
        }
    }

    fun isPasswordFilled(): Boolean {
        val acetPwd = findViewById<AppCompatEditText>(R.id.acetPwd)
        // disallowSpaces is applied to the field as a side effect every time this enabling check
        // runs.
        acetPwd.disallowSpaces()
        return !acetPwd.text.isNullOrEmpty()
    }

    override fun onUnregisterSuccess() {
        // The alias has to be read here, before clear() below empties this same cache, so the push
        // unbinding still receives it.
        val alias = CacheManager.getInstance(this).getString("alias")
        PushManager.getInstance().unBindAlias(this, alias, false)

        // Session teardown order: forget the stored user, blank the token, clear the cache, finish
        // every tracked activity, then open the login route with its task cleared.
        UserStore.saveUser(null)
        PrefsHelper.putString("token", "")
        CacheManager.getInstance(this).clear()
        ActivityStack.instance.finishAll()
        Router.navigationActivityClearTask("/module_mine/LoginActivity",this)
    }

    override fun initPresenter() {
        MineComponent.builder().appComponent(activityComponent)
            .mineModule(MineModule()).build().injectUnregisterActivity(this)
        // attachView needs presenter, which is only set by the injection above.
        presenter.attachView(this)
    }
}
