/*
 * Lets a signed-in user change their password: three fields gate the submit button, a click checks
 * that the new and confirm entries match, and the injected ChangePasswordPresenter performs the
 * change. When the presenter reports success through onPasswordChanged, null is saved as the user,
 * the activity stack is finished and the login route is opened. initPresenter injects and attaches
 * the presenter that the click handler calls.
 */
package com.evsanex.mine.mvp.ui.activity

import android.os.Bundle

import app.activity.ActivityStack
import app.util.bindButtonEnabled
import app.util.disallowSpaces
import app.util.setOnSingleClick
import app.user.UserStore
import app.util2.Router
import app.util2.ToastHelper
import app.mine.di.MineComponent
import app.mine.di.MineModule
import app.mine.presenter.ChangePasswordPresenter
import app.mine.view.ChangePasswordView

import com.alibaba.android.arouter.facade.annotation.Route
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.mine.R

import kotlinx.android.synthetic.main.module_mine_activity_change_pwd.*

@Route(path = "/module_mine/ChangePwdActivity")
class ChangePwdActivity : BaseMvpActivity<ChangePasswordPresenter>(), ChangePasswordView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_mine_activity_change_pwd)
    }

    override fun initViews() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // All three fields share the same isFormValid check, so the button state depends on every
        // field, not only the one being edited.
        btnReLogin.bindButtonEnabled(acetOldPassword) { isFormValid() }
        btnReLogin.bindButtonEnabled(acetNewPassword) { isFormValid() }
        btnReLogin.bindButtonEnabled(acetConfirmPassword) { isFormValid() }
        btnReLogin.setOnSingleClick {
            // The comparison uses the untrimmed text while the values sent below are trimmed, so
            // "abc" and "abc " count as different here.
            if (acetNewPassword.text.toString() != acetConfirmPassword.text.toString()) {
                ToastHelper.showCenterMessage("两次密码不一致")
                return@setOnSingleClick
            }
            presenter.changePassword(acetOldPassword.text.toString().trim(),acetNewPassword.text.toString().trim())
        }
    }

    /**
     * 检验表单是否已填充
     */
    private fun isFormValid(): Boolean {
        acetOldPassword.disallowSpaces()
        acetNewPassword.disallowSpaces()
        acetConfirmPassword.disallowSpaces()
        return !acetOldPassword.text.isNullOrEmpty()
                && !acetNewPassword.text.isNullOrEmpty()
                && !acetConfirmPassword.text.isNullOrEmpty()
    }

    // The user is saved as null and the stack finished before navigating, so the login route is
    // opened last, with this activity as the origin.
    override fun onPasswordChanged() {
        UserStore.saveUser(null)
        ActivityStack.instance.finishAll()
        Router.navigateFrom("/module_mine/LoginActivity", activity = this)
    }

    override fun initPresenter() {
        MineComponent.builder()
            .appComponent(activityComponent)
            .mineModule(MineModule())
            .build()
            .injectChangePwdActivity(this)
        presenter.attachView(this)
    }
}
