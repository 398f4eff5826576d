/*
 * Shows one client's stored details, all read from the launching intent's extras, and lets the
 * user delete that client. Proof images load from two optional URL extras. The check_status extra
 * picks the text, colour and background of the status badge. Deleting asks for confirmation and
 * then hands the id extra to the injected presenter. The screen's onRefresh callback then posts an
 * EventBus event and closes it.
 */
package com.evsanex.client.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.util.setGone
import app.util.setOnSingleClick
import app.util.setVisible
import app.util2.DialogHelper
import app.util2.ImageLoader
import app.util2.ToastHelper
import app.client.model.IntHolder
import app.client.inject.ClientComponentImpl
import app.client.inject.ClientModule
import app.client.presenter.DoctorDeletePresenter
import doctor.ui.view.DoctorRefreshView
import com.evsanex.base.mvp.ui.activity.BaseMvpActivity
import com.evsanex.client.R
import org.greenrobot.eventbus.EventBus

class ClientDetailsActivity() : BaseMvpActivity<DoctorDeletePresenter>(),
    DoctorRefreshView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_client_activity_client_details)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle)?.text = "客户信息"
        findViewById<TextView>(R.id.tvDelete)?.text = "删除"
        // A missing extra gives null text, so that field shows empty.
        findViewById<TextView>(R.id.tvDoctorName).text = intent.getStringExtra("user_realname")
        findViewById<TextView>(R.id.tvDoctorPhone).text = intent.getStringExtra("mobile")
        findViewById<TextView>(R.id.tvClientHos).text = intent.getStringExtra("hospital")
        findViewById<TextView>(R.id.tvClientDep).text = intent.getStringExtra("department_name")
        findViewById<TextView>(R.id.tvClientPost).text = intent.getStringExtra("professional_name")

        // The placeholder is shown only when both URLs are empty. Otherwise each non-empty URL is
        // loaded into its own image view, and an empty one leaves its view as laid out.
        if (TextUtils.isEmpty(intent.getStringExtra("qualifications_url")) && TextUtils.isEmpty(
                intent.getStringExtra("qualifications_two_url")
            )
        ) {
            findViewById<TextView>(R.id.tvIsProve).setVisible()
        } else {
            findViewById<TextView>(R.id.tvIsProve).setGone()
            if (!TextUtils.isEmpty(intent.getStringExtra("qualifications_url"))) {
                findViewById<ImageView>(R.id.imgProveFront)?.let {
                    ImageLoader.displayUrl(this, intent.getStringExtra("qualifications_url"), it)
                }
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("qualifications_two_url"))) {
                findViewById<ImageView>(R.id.imgProveBack)?.let {
                    ImageLoader.displayUrl(this, intent.getStringExtra("qualifications_two_url"), it)
                }
            }
        }
        findViewById<TextView>(R.id.tvDelete).setOnSingleClick {
           DialogHelper.showConfirmDialog(this, "温馨提示", "确定删除客户吗？", object : DialogHelper.Callback {
                override fun onConfirm() {
                    // A missing id extra falls back to 0, which is still passed to deleteDoctor.
                    presenter.deleteDoctor(intent.getIntExtra("id", 0))
                }
            })

        }
        // Statuses 1 and 3 share the same colour and background and differ only in text. Any value
        // outside 1 to 4, including the default 0 when the extra is absent, leaves the badge as
        // the layout defines it.
        when (intent.getIntExtra("check_status", 0)) {
            1 -> {
                findViewById<TextView>(R.id.tvCheckStatus).apply {
                    text = "未审核"
                    setTextColor(Color.parseColor("#80A2B8"))
                    setBackgroundResource(R.drawable.module_client_shape_doc_status_bg_1)
                }
            }

            2 -> {
                findViewById<TextView>(R.id.tvCheckStatus).apply {
                    text = "已审核"
                    setTextColor(Color.parseColor("#FF974B"))
                    setBackgroundResource(R.drawable.module_client_shape_doc_status_bg_2)
                }
            }

            3 -> {
                findViewById<TextView>(R.id.tvCheckStatus).apply {
                    text = "未通过"
                    setTextColor(Color.parseColor("#80A2B8"))
                    setBackgroundResource(R.drawable.module_client_shape_doc_status_bg_1)
                }
            }

            4 -> {
                findViewById<TextView>(R.id.tvCheckStatus).apply {
                    text = "已通过"
                    setTextColor(Color.parseColor("#2EB3FF"))
                    setBackgroundResource(R.drawable.module_client_shape_doc_status_bg_3)
                }
            }
        }

        findViewById<ImageView>(R.id.imgBack).setOnSingleClick {
            finish()
        }
    }

    override fun initPresenter() {
        val builder = ClientComponentImpl.builder()
        builder.setApplicationComponent(activityComponent)
        builder.setClientModule(ClientModule())
        // Injection has to fill presenter before attachView registers this activity as its view.
        builder.build().injectClientDetailsActivity(this)
        presenter.attachView(this)
    }

    /**
     * Shows a toast, posts IntHolder(1011) on the default EventBus for any subscriber, and then
     * finishes, so the deleted client's details are no longer on screen.
     */
    override fun onRefresh() {
        ToastHelper.showCenteredToast("已删除客户")
        EventBus.getDefault().post(IntHolder(1011))
        finish()
    }
}
