/*
 * Handles incoming Firebase Cloud Messaging pushes and token refreshes. A message the Intercom
 * client recognizes is handed to MBApplication and nothing else happens. Any other message has its
 * title, text, link and unread count read from the data map. It is then shown as a notification
 * that opens MainActivity with the link as an extra, and, when the link carries a chat_id query
 * parameter, it is also reported as an analytics event. A new token goes to Intercom first, then
 * is synced with the server either by starting RegistrationIntentService or by calling its static
 * update directly.
 */
package com.syrino.android.contexts.services

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.extensions.empty
import com.syrino.android.features.notifications.NotificationManager
import io.intercom.android.sdk.push.IntercomPushClient
import kotlin.random.Random
import timber.log.Timber

class MNFCMListenerService : FirebaseMessagingService() {

    /**
     * One client instance serves both callbacks: it detects Intercom pushes and receives refreshed
     * tokens.
     */
    private val intercomClient = IntercomPushClient()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        // If this is an Intercom push, then we use the intercom client to send
        // it to their SDK.
        if (intercomClient.isIntercomPush(data)) {
            MBApplication.handleIntercomPush(intercomClient, data)
            return
        }

        // Otherwise, we handle the push ourselves.
        val title: String = data.get("title") ?: String.empty()
        val content: String = data.get("text") ?: String.empty()
        val link: String = data.get(NOTIFICATION_LINK) ?: String.empty()
        // A missing or non-numeric value such as "abc" gives 0; the count is only written to the
        // log.
        val unreadCount: Int = data.get("unread_count")
            ?.toIntOrNull() ?: 0

        Timber.d(
            "Received a Push Notification from: ${remoteMessage.from}," +
                    " Title: '$title'," +
                    " Text: '$content'," +
                    " link: '$link'," +
                    " unread count: $unreadCount"
        )

        // The in-app notification list is refreshed only when the main activity exists to show it.
        if (MBApplication.isMainActivityInitialized()) {
            NotificationManager.refresh()
        }

        val context = this@MNFCMListenerService
        // The random value serves as both the notification ID and the pending intent's request
        // code. Distinct request codes keep each push's one-shot intent, and its link extra,
        // separate instead of matching an earlier one.
        val notificationID = Random.nextInt()
        val int = Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            putExtra(NOTIFICATION_LINK, link)
            // With these flags, an existing MainActivity in the task is reused and the activities
            // above it are cleared, rather than a second copy being stacked.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // FLAG_ONE_SHOT lets the intent fire once; newer Android targets require a mutability
        // flag, here FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationID,
            int,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(context, "mighty_channel")
            // Device Notification Tray Icon.
            .setSmallIcon(R.drawable.icon_status_bar)
            // Accent color of the app.
            .setColor(Config.appMainColor(context))
            // The title and body content.
            .setContentTitle(title.ifBlank { "Example Network" })
            .setContentText(content)
            // Dismiss the notification when acted upon.
            .setAutoCancel(true)
            // Set the default notification sound.
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .build()

        // The same ID is used as the pending intent's request code above.
        AppUtil.sendNotification(context, notificationBuilder, notificationID)

        // Pushes linking to a chat are tracked by their chat id.
        Uri.parse(link)
            .getQueryParameter("chat_id")
            ?.let { name ->
                LegacyAnalytics.sendEvent(
                    eventName = "new space chat message push notification",
                    action = "view",
                    objectType = "chat",
                    objectId = name,
                )
            }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        MBApplication.sendIntercomToken(intercomClient, token)

        // Newer Android versions only allow a plain service to be started while the app is in the
        // foreground, so in the background the same sync runs directly without the service.
        if (MBApplication.isForeground()) {
            startService(
                Intent(this, RegistrationIntentService::class.java)
            )
        } else {
            RegistrationIntentService.updateFCMInstallation(
                MNAction { },
                MNConsumer<CommandError> { }
            )
        }
    }

    companion object {
        /**
         * The same key reads the link from the push data and names the extra put on the
         * MainActivity intent.
         */
        const val NOTIFICATION_LINK = "link"
    }
}
