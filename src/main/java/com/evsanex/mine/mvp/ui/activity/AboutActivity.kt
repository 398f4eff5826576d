/*
 * Shows the About screen: the toolbar's navigation icon closes it, two policy labels each open
 * WebViewActivity with a page address passed under the "url" extra, and a label shows the
 * installed version name.
 */
package com.evsanex.mine.mvp.ui.activity

import android.os.Bundle

import app.util.getVersionName
import app.util.setOnViewClick

import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.base.mvp.ui.activity.WebViewActivity
import com.evsanex.mine.R

import kotlinx.android.synthetic.main.module_mine_activity_about.*

import org.jetbrains.anko.startActivity

class AboutActivity : BaseActivity() {

    /**
     * Only inflates the layout; initViews reads the synthetic view references from this layout, so
     * it has to run after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_mine_activity_about)
    }

    override fun initViews() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        tvUserPolicy.setOnViewClick {
            startActivity<WebViewActivity>(
                "url" to "https://saas.vendor.example/policy.html"
            )
        }
        tvPrivatePolicy.setOnViewClick {
            startActivity<WebViewActivity>(
                "url" to "https://saas.vendor.example/user_policy.html"
            )
        }
        // The version label is built at display time from getVersionName, so it follows
        // the installed build and needs no manual update.
        tvVersion.text = "当前版本:" + getVersionName(this)
    }
}
