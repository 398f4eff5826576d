/*
 * Hosts a two-tab message screen, where each tab swaps a NoticeFragment into flContainer. A
 * HideDot event, delivered on the main thread, shows or removes the unread dot on the manifest
 * tab. initViews opens index 1 first, and after that the radio group switches between tabs.
 */
package com.evsanex.home.mvp.ui.activity

import android.os.Bundle
import app.util.setGone
import app.util.setOnSingleClick
import app.util.setVisible
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.home.R
import com.evsanex.home.data.protocol.HideDot
import com.evsanex.home.mvp.ui.fragment.NoticeFragment
import kotlinx.android.synthetic.main.module_home_activity_notice.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoticeActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_home_activity_notice)
    }

    override fun initViews() {
        ivBack.setOnSingleClick {
            finish()
        }
        // This opens index 1 directly; the radio group's initial checked state does not select it.
        showFragment(1)
        rgMsg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbManifest -> showFragment(1)
                R.id.rbSystem -> showFragment(0)
            }
        }
    }

    //1：清单消息，0：系统消息
    fun showFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // An index other than 0 or 1 matches no branch, so the transaction is never committed and
        // the container keeps its current fragment.
        when (index) {
            0 -> {
                // replace builds a new fragment on every tab switch, so the previous tab's
                // fragment and its state are not kept.
                transaction.replace(R.id.flContainer, NoticeFragment().newInstance(0))
                transaction.commit()
            }
            1 -> {
                transaction.replace(R.id.flContainer, NoticeFragment().newInstance(1))
                transaction.commit()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideDot(dot: HideDot) {
        // show == true shows the dot, and false removes it.
        if (dot.show) {
            ivManifestMsgDot.setVisible()
        } else ivManifestMsgDot.setGone()
    }
}
