/*
 * Settings screen that sends each row to a destination. The back icon closes the screen. The
 * change-password row goes through Router by path, while the unregister, about and suggestion rows
 * start their activities directly by class.
 */
package com.evsanex.mine.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.util.setOnViewClick
import app.util2.Router
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.mine.R

class SettingActivity : BaseActivity() {
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.module_mine_activity_setting)
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnViewClick {
            finish()
        }

        findViewById<TextView>(R.id.tvChangePwd).setOnViewClick {
            // This target is reached by a route string rather than a class, so it depends on a
            // destination being registered under that exact path.
            Router.navigateWithAnim("/module_mine/ChangePwdActivity", this)
        }
        findViewById<TextView>(R.id.tvUnregister).setOnViewClick {
            startActivity(Intent(this, UnregisterActivity::class.java))
        }

        findViewById<TextView>(R.id.tvAbout).setOnViewClick {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        findViewById<TextView>(R.id.tvSuggest).setOnViewClick {
            startActivity(Intent(this, SuggestionActivity::class.java))
        }
    }
}
