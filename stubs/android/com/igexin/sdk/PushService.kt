/*
 * Stand-in for the GeTui SDK's PushService. Started by PushManager.initialize; a start intent with
 * a "payload" byte array is a pass-through message arriving from the push server, which it hands
 * to the registered GTIntentService, as the SDK does.
 */
package com.igexin.sdk

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class PushService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val payload = intent?.getByteArrayExtra(GTIntentService.EXTRA_PAYLOAD)
        val target = PushManager.getInstance().intentService
        if (payload != null && target != null) {
            startService(Intent(this, target).putExtra(GTIntentService.EXTRA_PAYLOAD, payload))
        }
        return START_STICKY
    }
}
