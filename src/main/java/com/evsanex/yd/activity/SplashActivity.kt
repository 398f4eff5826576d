/*
 * Shows a full-screen splash and, after a three-second timer, routes the user onward. Routing
 * first makes sure permissions are granted through PermissionsFragment. On first launch it then
 * shows a policy dialog and stores a flag once the user confirms. It finally opens the main screen
 * if user data exists and the login screen otherwise. The routing check is entered from the timer
 * or from the permission callback, and each path finishes the splash before navigating.
 */
package com.evsanex.yd.activity

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.base.mvp.ui.fragment.PermissionsFragment
import com.evsanex.yd.R
import com.evsanex.yd.widget.PolicyDialog
import app.util2.PrefsHelper
import app.util2.Router
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity(), PermissionsFragment.PermissionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_ac_splash)
        // Hides the status bar so the splash fills the screen.
        ImmersionBar.hideStatusBar(window)
    }

    private var timer: Disposable? = null

    /**
     * The timer is kept so that leaving the splash early cancels it.
     */
    override fun initViews() {
        timer = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // observeOn moves this onto the main thread, which the dialog and navigation
                    // need.
                    checkPolicyAndNavigate()
                }
    }

    override fun onDestroy() {
        // If the splash closes within three seconds, disposing keeps the pending check from
        // running on a destroyed activity.
        timer?.dispose()
        super.onDestroy()
    }

    override fun onPermissionsResolved() {
        // Runs the same check again once permissions are settled, so routing resumes where the
        // check stopped.
        checkPolicyAndNavigate()
    }

    private fun checkPolicyAndNavigate() {
        // Routing goes on only when this returns true; otherwise nothing happens here and
        // onPermissionsResolved is the way back in.
        if (PermissionsFragment.checkOrRequestPermissions(
                        this@SplashActivity,
                        this@SplashActivity.supportFragmentManager,
                        this@SplashActivity
                )
        ) {
            val policy = PrefsHelper.getString("policy")
            // Any non-empty stored value counts as accepted, while null or empty means the dialog
            // has not been confirmed yet.
            if (policy.isNullOrEmpty()) {
                val dialog = PolicyDialog().apply {
                    listener = object : PolicyDialog.Listener {
                        override fun onConfirm() {
                            dismiss()
                            finish()
                            // Storing the flag means later launches skip the dialog and go
                            // straight to routing.
                            PrefsHelper.putString("policy", "policy")
                            if (hasLoginToken()) {
                                Router.navigateFrom("/app/MainActivity", this@SplashActivity)
                            } else {
                                Router.navigateFrom("/module_mine/LoginActivity", this@SplashActivity)
                            }
                        }

                        override fun onCancel() {
                            // Cancel closes the splash without storing the flag, so the dialog
                            // appears again on the next launch.
                            finish()
                        }
                    }
                }
                dialog.show(supportFragmentManager, "policeDialog")
            } else {
                finish()
                if (hasLoginToken()) {
                    Router.navigateFrom("/app/MainActivity", this)
                } else {
                    Router.navigateFrom("/module_mine/LoginActivity", this)
                }
            }
        }
    }

    /**
     * Logged in means getUserData returned a non-null value.
     */
    private fun hasLoginToken() = getUserData() != null

}
