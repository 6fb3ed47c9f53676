/*
 * Shows an ongoing, silent notification for one live session, and removes it when the app's task
 * is removed or the service is destroyed. parseMessage reads the live id and title from the start
 * intent and stops the service if either is missing. The live id serves as the notification id,
 * the pending intent's request code and the id passed when cancelling, so every cancel call
 * targets the notification it posted. START_REDELIVER_INTENT has Android redeliver the last intent
 * if the service is restarted, so the notification is rebuilt from it.
 */
package com.syrino.android.features.live.services

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Message
import androidx.core.app.NotificationCompat
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.services.MNService
import com.syrino.android.features.live.context.LiveBroadcastActivity

class LiveNotificationService : MNService() {
    companion object {
        const val ARGUMENT_LIVE_ID = "live_id"
        const val ARGUMENT_LIVE_TITLE = "live_title"
    }

    /**
     * Stays -1 until a valid intent is parsed. The cancel calls in onTaskRemoved and onDestroy use
     * whatever value it holds at that moment.
     */
    private var liveId = -1L

    override val startCommandFlag: Int get() = Service.START_REDELIVER_INTENT

    /**
     * Left empty because all of the work happens in parseMessage.
     */
    override fun handleMessage(msg: Message) {
    }

    override fun parseMessage(msg: Message, intent: Intent?) {
        liveId = intent?.getLongExtra(ARGUMENT_LIVE_ID, -1) ?: -1
        val liveTitle = intent?.getStringExtra(ARGUMENT_LIVE_TITLE) ?: ""

        // A negative id or a blank title stops the service without posting anything.
        if (liveId < 0 || liveTitle.isBlank()) {
            stopSelf()
            return
        }

        getApplicationContext()?.also {
            // The live id is the request code, so different sessions get separate pending intents.
            val openIntent = PendingIntent.getActivity(
                it,
                liveId.toInt(),
                Intent(it, LiveBroadcastActivity::class.java)
                    .putExtra("live_space", liveId),
                PendingIntent.FLAG_MUTABLE)

            val description = MNString.fromStringRes(R.string.live_session_notification_description).get(it)

            val notification = NotificationCompat.Builder(it, "mighty_channel")
                .setSmallIcon(R.drawable.ic_mb_logo_mark)
                .setColorized(true)
                .setColor(Config.appMainColor(it))
                .setContentTitle(liveTitle)
                .setContentText(description)
                .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(description))
                .setAutoCancel(false)
                .setContentIntent(openIntent)
                .setOngoing(true)
                .setSilent(true)
                .build()

            // This id must match the one cancelled in onTaskRemoved and onDestroy.
            AppUtil.sendNotification(this, notification, liveId.toInt())
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        AppUtil.cancelNotification(this, liveId.toInt())
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtil.cancelNotification(this, liveId.toInt())
    }
}
