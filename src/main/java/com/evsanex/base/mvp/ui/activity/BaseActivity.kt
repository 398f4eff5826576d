/*
 * Base activity that sets up shared behaviour for every screen. In onCreate it pushes the activity
 * onto ActivityStack, registers it with EventBus, checks the launch extras, locks the screen to
 * portrait and styles the system bars; onDestroy undoes the stack and EventBus steps. Subclasses
 * build their views in initViews, which runs whenever they call setContentView with a layout id. A
 * ForceLogoutEvent opens a dialog whose confirmation clears login state and routes to the login
 * screen, and startActivity adds a slide transition.
 */
package com.evsanex.base.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import com.gyf.immersionbar.ImmersionBar
import com.igexin.sdk.PushManager
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.evsanex.base.R
import com.evsanex.base.data.protocol.UserData
import app.user.UserStore
import app.net.ForceLogoutEvent
import app.activity.ActivityStack
import app.cache.CacheManager
import app.util2.DialogHelper
import app.util2.KeyboardHelper
import app.util2.PrefsHelper
import app.util2.Router
import app.util2.SerializableCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : RxAppCompatActivity() {

    /**
     * When true, each ACTION_DOWN passes the event and the focused view to KeyboardHelper before
     * normal dispatch.
     */
    var hideKeyboardOnTouch = true

    /**
     * Reads the cached user stored under "sp_user" on every call; nothing is held in a field.
     */
    fun getUserData() = SerializableCache.getCache("sp_user", UserData::class.java)

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.instance.push(this)
        // EventBus accepts the registration because exitApp is a @Subscribe method on this class,
        // so subclasses need no subscriber of their own.
        EventBus.getDefault().register(this)
        // Runs before any subclass setContentView, so fields set in validateExtras are ready for
        // initViews; finish() does not stop the rest of onCreate from running.
        if (!validateExtras(intent.extras)) finish()
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (exception: Exception) {
        }
        initImmersionBar()
    }

    /**
     * The default accepts any extras, including null.
     */
    open fun validateExtras(extras: Bundle?): Boolean {
        return true
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColor(R.color.lib_base_navigation_bar_color)
                .init()
    }

    /**
     * Called from setContentView(Int), once per call, after the layout is inflated.
     */
    abstract fun initViews()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Unregisters first, so a logout event cannot reach an activity that is leaving the stack.
        ActivityStack.instance.finishActivity(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val touchedView = currentFocus
            // The event is non-null here because its action matched ACTION_DOWN.
            if (hideKeyboardOnTouch) ev.let {
                KeyboardHelper.hideKeyboardOnTouchOutside(it, touchedView, this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly; each registered activity
     * gets the event; events with isExpired false do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitApp(exitEvent: ForceLogoutEvent) {
        if (exitEvent.isExpired) {
            DialogHelper.showSingleButtonDialog(this, "重新登陆",
                    "检测到账号token失效,需要重新登陆",
                    "确定", object : DialogHelper.Callback {
                override fun onConfirm() {
                    // Steps in order: unbind the push alias read from the cache, clear the user
                    // and token, finish every stacked activity, then open the login route from
                    // this activity.
                    val alias = CacheManager.getInstance(this@BaseActivity).getString("alias")
                    PushManager.getInstance().unBindAlias(this@BaseActivity, alias, false)
                    UserStore.saveUser(null)
                    PrefsHelper.putString("token", "")
                    ActivityStack.instance.finishAll()
                    Router.navigateFrom("/module_mine/LoginActivity", this@BaseActivity)
                }
            })
        }
    }

    /**
     * Only this overload triggers initViews; the View-based setContentView overloads do not.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initViews()
    }

    /**
     * Only this startActivity overload gets the slide-in-right and slide-out-left animations.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.lib_base_slide_in_right, R.anim.lib_base_side_out_left)
    }
}
