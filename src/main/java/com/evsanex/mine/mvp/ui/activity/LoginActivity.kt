/*
 * Runs the login screen in two modes toggled by tvChange, password login and SMS-code login, and
 * etPassword holds either the password or the code. The login button depends on both fields being
 * non-empty, and a click requires the protocol checkbox before calling login or loginByCode;
 * unchecked, it shows a toast and shakes the protocol row. The verify-code button asks the
 * presenter to send a code, and onSendCodeSuccess starts the button's countdown. Both success
 * callbacks store the user id under "alias", bind it as the push alias, save the user, open the
 * main route and finish this screen.
 */
package com.evsanex.mine.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import app.util.createSizedText
import app.util.bindButtonEnabled
import app.util.disallowSpaces
import app.util.setGone
import app.util.setNumberInputType
import app.util.setOnSingleClick
import app.util.setOnViewClick
import app.util.setPasswordInputType
import app.util.setVisible
import app.cache.CacheManager
import app.user.UserStore
import app.util2.Router
import app.util2.ShakeAnimations
import app.util2.ToastHelper
import app.mine.di.MineComponent
import app.mine.di.MineModule
import app.mine.presenter.LoginPresenter
import app.mine.view.LoginView

import com.alibaba.android.arouter.facade.annotation.Route
import com.igexin.sdk.PushManager
import com.evsanex.base.data.protocol.UserData
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.base.mvp.ui.activity.WebViewActivity
import com.evsanex.mine.R

import kotlinx.android.synthetic.main.module_mine_activity_login.*

import org.jetbrains.anko.startActivity

@Route(path = "/module_mine/LoginActivity")
class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginView {

    /**
     * False means password mode; only the tvChange click flips it, and it decides which presenter
     * call btnLogin makes.
     */
    private var useCodeLogin = false
    /**
     * 当前登陆页用户协议文本部分
     */
    private val protocolText = "登录即代表阅读并同意《用户协议》|《隐私政策》"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_mine_activity_login)
    }

    override fun onDestroy() {
        super.onDestroy()
        btnVerifyCode.removeRunnable()
    }

    override fun initViews() {
        val spannableString = SpannableString(protocolText)
        val userProtocolSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity<WebViewActivity>(
                    "url" to "https://saas.vendor.example/policy.html"
                )
            }
        }
        val privacyPolicySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity<WebViewActivity>(
                    "url" to "https://saas.vendor.example/user_policy.html"
                )
            }
        }
        // Offsets index into protocolText (23 chars, end exclusive): 10 is the first 《, so colour
        // and size run from there to the end, while 11–15 covers 用户协议 and 18–22 covers 隐私政策.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#2EB3FF")),
            10,
            protocolText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(userProtocolSpan, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(privacyPolicySpan, 18, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // AbsoluteSizeSpan with a single int is in pixels, not sp, so this part does not follow
        // the font scale.
        spannableString.setSpan(AbsoluteSizeSpan(35), 10, protocolText.length , Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        tvProtocol.setText(spannableString, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight hides
        // the colour flash on the tapped span.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        tvProtocol.highlightColor = Color.TRANSPARENT
        etUsername.hint = createSizedText("", 14)
        etPassword.hint = createSizedText("", 14)
        tvChange.setOnViewClick {
            // Both branches clear etPassword, so text typed in one mode never carries into the
            // other; the length filter is 20 for passwords and 6 for codes.
            if (useCodeLogin) {
                useCodeLogin = false
                tvChange.text = "验证码登录"
                tv1.text = "密码:"
                btnVerifyCode.setGone()
                etPassword.setPasswordInputType()
                etPassword.setText("")
                etPassword.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            } else {
                useCodeLogin = true
                tvChange.text = "密码登录"
                tv1.text = "验证码:"
                btnVerifyCode.setVisible()
                etPassword.setText("")
                etPassword.setNumberInputType()
                etPassword.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            }
        }

        //倒计时按钮
        btnVerifyCode.setOnSingleClick {
            // An empty phone number is ignored silently: no request is sent and no message shown.
            val phoneNumber = etUsername.text.toString().trim()
            if (phoneNumber.isNotEmpty()) {
                //发送验证码请求
                presenter.sendMsgCode(phoneNumber)
            }
        }
        btnLogin.bindButtonEnabled(etUsername) { isFormValid() }
        btnLogin.bindButtonEnabled(etPassword) { isFormValid() }
        btnLogin.setOnSingleClick {
            // Both branches gate on cbUserProtocol the same way and trim both fields; only the
            // presenter method differs.
            if (useCodeLogin) {
                if (cbUserProtocol.isChecked) {
                    val username = etUsername.text.toString().trim()
                    val password = etPassword.text.toString().trim()
                    presenter.loginByCode(username, password)
                } else {
                    ToastHelper.showCenteredToast("请阅读后勾选同意用户协议!")
                    llUserProtocol.startAnimation(ShakeAnimations.createShake())
                }
            } else {
                if (cbUserProtocol.isChecked) {
                    val username = etUsername.text.toString().trim()
                    val password = etPassword.text.toString().trim()
                    presenter.login(username, password)
                } else {
                    ToastHelper.showCenteredToast("请阅读后勾选同意用户协议!")
                    llUserProtocol.startAnimation(ShakeAnimations.createShake())
                }
            }
        }
    }

    /**
     * 检验表单是否已填充
     */
    private fun isFormValid(): Boolean {
        etUsername.disallowSpaces()
        etPassword.disallowSpaces()
        // Checks only that both fields are non-empty; length and mode are not considered, so a
        // one-digit code still passes.
        return !etUsername.text.isNullOrEmpty() && !etPassword.text.isNullOrEmpty()
    }

    /**
     * 发送验证码的请求结果
     */
    override fun onSendCodeSuccess() {
        // The countdown starts only once the presenter reports the send succeeded, not when the
        // button is clicked.
        btnVerifyCode.requestSendVerifyNumber()
    }

    /**
     * Same steps as onLoginByCodeSuccess: the id is stored as a string and bound as push alias
     * before the user is saved, then finish removes login from the back stack.
     */
    override fun onLoginSuccess(userData: UserData) {
        //保存用户id并绑定个推别名
        CacheManager.getInstance(this).put("alias", userData.id.toString())
        PushManager.getInstance().bindAlias(this, userData.id.toString())

        UserStore.saveUser(userData)
        Router.navigateFrom("/app/MainActivity", activity = this)
        finish()
    }

    override fun onLoginByCodeSuccess(userData: UserData) {
        //保存用户id并绑定个推别名
        CacheManager.getInstance(this).put("alias", userData.id.toString())
        PushManager.getInstance().bindAlias(this, userData.id.toString())

        UserStore.saveUser(userData)
        Router.navigateFrom("/app/MainActivity", activity = this)
        finish()
    }

    /**
     * Builds the component from activityComponent and a new MineModule, injects the presenter,
     * then attaches this view for the callbacks.
     */
    override fun initPresenter() {
        MineComponent.builder()
            .appComponent(activityComponent)
            .mineModule(MineModule())
            .build()
            .injectLoginActivity(this)
        presenter.attachView(this)
    }
}
