/*
 * Feedback form with a feedback field and a contact field, where both field bindings share
 * isInputValid to decide whether the submit button is enabled. Submitting sends nothing anywhere
 * in this code: it shows a centered toast and closes the screen one second later.
 */
package com.evsanex.mine.mvp.ui.activity

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.util.bindButtonEnabled
import app.util.setOnViewClick
import app.util2.ToastHelper
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.mine.R

class SuggestionActivity : BaseActivity() {
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.module_mine_activity_suggestion)
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnViewClick {
            finish()
        }
        val etFeedback = findViewById<AppCompatEditText>(R.id.etFeedback)
        val etContact = findViewById<AppCompatEditText>(R.id.etContact)
        val submitButton = findViewById<AppCompatButton>(R.id.btnSubmit)
        // The submit button is only enabled while both fields are filled in
        submitButton.bindButtonEnabled(etFeedback) { isInputValid() }
        // Both bindings run the same check, so whichever field is being bound, the result reflects
        // the state of both fields together.
        submitButton.bindButtonEnabled(etContact) { isInputValid() }
        submitButton.setOnViewClick{
            ToastHelper.showCenteredToast("已经提交")
            // The finish is delayed by 1000 ms so the toast stays on screen briefly before the
            // activity closes.
            Handler().postDelayed({
                finish()
            },1000)

        }
    }

    fun isInputValid(): Boolean {
        // The views are looked up again instead of being passed in, so the check always reads the
        // current text of both fields.
        val etFeedback = findViewById<AppCompatEditText>(R.id.etFeedback)
        val etContact = findViewById<AppCompatEditText>(R.id.etContact)
        return !etFeedback.text.isNullOrEmpty() && !etContact.text.isNullOrEmpty()
    }
}
