/*
 * Stand-in for the GeTui SDK's GTIntentService: the service the SDK starts for each event. Here
 * the one event source is a pass-through message handed on by PushService, delivered to
 * onReceiveMessageData on the main thread.
 */
package com.igexin.sdk

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

abstract class GTIntentService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getByteArrayExtra(EXTRA_PAYLOAD)?.let { onReceiveMessageData(this, GTTransmitMessage(it)) }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    abstract fun onReceiveServicePid(context: Context, pid: Int)
    abstract fun onReceiveMessageData(context: Context, msg: GTTransmitMessage)
    abstract fun onReceiveClientId(context: Context, clientid: String)
    abstract fun onReceiveOnlineState(context: Context, online: Boolean)
    abstract fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage)
    abstract fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage)
    abstract fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage)

    companion object {
        const val EXTRA_PAYLOAD = "payload"
    }
}
