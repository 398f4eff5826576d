/*
 * Receives callbacks from the GeTui push SDK and turns pass-through messages into local
 * notifications. Most callbacks only log what arrived. onReceiveMessageData decodes the payload
 * bytes as JSON into a GeTuiBean and passes it to showNotification. That method wraps the bean in
 * a broadcast PendingIntent aimed at NotificationReceiver and posts it through NotificationHelper,
 * so a tap on the notification reaches that receiver with the bean attached.
 */
package com.evsanex.home.getui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import app.util2.LogHelper
import com.evsanex.home.R
import com.evsanex.home.data.protocol.GeTuiBean
import com.evsanex.home.getui.notification.NotificationReceiver
import app.notification.NotificationHelper

class GeTuiIntentService : GTIntentService() {

    override fun onReceiveServicePid(context: Context, pid: Int) {
        LogHelper.logInfoWithTag("GTIntentService", "onReceiveServicePid -> pid = $pid")
    }

    /**
     * 获取透传数据
     */
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val payload = msg.payload
        // Kotlin's String(ByteArray) decodes as UTF-8.
        val json = String(payload)
        LogHelper.logInfoWithTag("GTIntentService", "透传消息：$json")
        // Gson fills GeTuiBean by matching JSON field names, and malformed JSON makes it throw
        // here.
        val bean = Gson().fromJson(json, GeTuiBean::class.java)
        showNotification(context, bean)
    }

    /**
     * 接收 cid
     */
    override fun onReceiveClientId(context: Context, clientid: String) {
        LogHelper.logInfoWithTag("GTIntentService", "onReceiveClientId -> clientid = $clientid")
    }

    /**
     * cid 离线上线通知
     */
    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        LogHelper.logInfoWithTag("GTIntentService", "onReceiveOnlineState -> online = $online")
    }

    /**
     * 各种事件处理回执
     */
    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        // 10001: message data, 10011: notification arrived, 10012: notification clicked
        when (cmdMessage.action) {
            10001 -> {
                LogHelper.logInfoWithTag("GTIntentService", "onReceiveCommandResult: msg_data")
            }
            10011 -> {
                LogHelper.logInfoWithTag("GTIntentService", "onReceiveCommandResult: arrived")
            }
            10012 -> {
                LogHelper.logInfoWithTag("GTIntentService", "onReceiveCommandResult: clicked")
            }
        }
        LogHelper.logInfoWithTag("GTIntentService", "onReceiveCommandResult -> cmdMessage = $cmdMessage")
    }

    /**
     * 通知到达
     */
    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage) {
        LogHelper.logInfoWithTag("GTIntentService", "onNotificationMessageArrived -> msg = ${msg.content} + ${msg.title} + ${msg.taskId}")
    }

    /**
     * 通知点击
     */
    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage) {
        LogHelper.logInfoWithTag("GTIntentService", "onNotificationMessageClicked -> msg = ${msg.title}")
    }

    fun showNotification(context: Context, bean: GeTuiBean) {
        // A notification is posted only when the title and the string form of content are both
        // non-empty; otherwise the message is dropped silently.
        if (!TextUtils.isEmpty(bean.title) && !TextUtils.isEmpty(bean.content.toString())) {
            val intent = Intent(context, NotificationReceiver::class.java)
            val bundle = Bundle()
            // The key "bean" must match the one NotificationReceiver reads back.
            bundle.putSerializable("bean", bean)
            intent.putExtras(bundle)
            // A fresh request code from nextNotificationId gives each notification its own
            // PendingIntent. With FLAG_UPDATE_CURRENT, a reused code would overwrite the extras of
            // an earlier, still-visible notification. FLAG_IMMUTABLE is needed because newer
            // Android versions demand an explicit mutability flag.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                NotificationHelper.nextNotificationId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            NotificationHelper.showNotification(context, bean.title, bean.body, bean.title, pendingIntent, R.drawable.push, R.drawable.push)
        }
    }

}
