/*
 * Handles a tap on a push notification. It reads back the GeTuiBean stored under "bean" and routes
 * by content.type: 0 opens the main screen, 1 opens the checklist with target_id as a string
 * work_list_id, and any other type does nothing.
 */
package com.evsanex.home.getui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util2.Router
import com.evsanex.home.data.protocol.GeTuiBean

class NotificationReceiver : BroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        val bean = bundle?.getSerializable("bean") as GeTuiBean
        when (bean.content.type) {
            0 -> Router.navigate("/app/MainActivity")
            1 -> Router.navigateWithExtra("/module_home/ChecklistActivity", "work_list_id", bean.content.jump_info.target_id.toString())
        }
    }
}
