/*
 * Posts a high-priority message notification on the "msg_notice" channel; the notification cancels
 * itself when tapped. showNotification builds a fresh NotificationCompat.Builder and fetches the
 * NotificationManager once, keeping it for later calls. It fills in the title, text, icons,
 * default sound and tap intent, adds a BigTextStyle so long content can expand, and posts the
 * result under a random id. Both builder and manager live in the companion object, so every caller
 * in the process shares them.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import java.util.Random

/**
 * 通知帮助类
 * */
class NotificationHelper {

    companion object {
        /**
         * Every call to createBuilder overwrites this field, so a value left from an earlier
         * notification is never read.
         */
        private var builder: NotificationCompat.Builder? = null//通知构造器
        private val random = Random()

        /**
         * A new builder is made on every call, so title, text and style from an earlier
         * notification never carry over. context must be non-null or the !! throws. On Android 8
         * and later the "msg_notice" channel is created with the manager.
         */
        private fun createBuilder(context: Context?): NotificationCompat.Builder? {
            builder = NotificationCompat.Builder(context!!, "msg_notice")
            builder!!.setNumber(1)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_MAX)//优先级
                    .setAutoCancel(true)//点击通知后自动取消
            return builder
        }

        /**
         * Once set, the manager is kept for the rest of the process and reused by every later
         * notification.
         */
        private var manager: NotificationManager? = null

        private fun ensureManager(context: Context): NotificationManager? {
            // 获取通知管理器
            if (manager == null) {
                // The second null check inside the lock stops a thread that passed the first check
                // from fetching the manager and creating the channel a second time.
                synchronized(NotificationHelper::class.java) {
                    if (manager == null) {
                        manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // NotificationChannel exists only on Android 8.0 (API 26) and later,
                            // so the channel is created only there. This happens only on the first
                            // fetch of the manager.
                            manager!!.createNotificationChannel(NotificationChannel("msg_notice", "消息通知", NotificationManager.IMPORTANCE_HIGH))
                        }
                    }
                }
            }
            return manager
        }

        /**
         * 消息通知通用方法
         */
        fun showNotification(
            context: Context,    // 上下文
            title: String?,        // 通知标题
            content: String?,    // 通知正文
            ticker: String?,        // 提示小贴士
            contentIntent: PendingIntent?,//点击跳转目标页面的意图
            smallIcon: Int,        // 小图标
            largeIcon: Int        // 大图标
        ) {
            builder = createBuilder(context)
            manager = ensureManager(context)
            builder!!.setContentTitle(title)
                    .setContentText(content)
                    .setTicker(ticker)
                    .setSmallIcon(smallIcon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)//设置默认通知音效
                    .setContentIntent(contentIntent)
            // The same content is set as the expanded big text, so a message too long for one line
            // can be read in full.
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(content)
            builder!!.setStyle(bigTextStyle)
            manager!!.notify(nextNotificationId(), builder!!.build())// 显示通知
        }

        /**
         * 保证每个通知 ID 都是随机的，防止随机的创建 2 条以上通知的时候最终仅显示最有一条通知消息
         * */
        fun nextNotificationId(): Int {
            // The id falls between 0 and Int.MAX_VALUE - 1. Ids are not tracked, so one
            // notification replaces another only if two draws happen to match.
            return random.nextInt(Int.MAX_VALUE)
        }
    }
}
