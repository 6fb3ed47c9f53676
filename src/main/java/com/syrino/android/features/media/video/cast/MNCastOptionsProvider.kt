/*
 * Builds the Cast framework configuration: a media notification with toggle-playback and
 * stop-casting actions, wrapped in media options and combined with a fixed receiver application
 * ID, and no additional session providers.
 */
package com.syrino.android.features.media.video.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions

class MNCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // Notification actions for the cast session: toggle playback and
        // stop casting, both shown in the compact view.
        val notificationOptions = NotificationOptions.Builder()
            .setActions(
                listOf(
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_STOP_CASTING,
                ),
                intArrayOf(0, 1),
            )
            .build()
        // Attaches the notification options to the cast configuration, because CastOptions only
        // receives them through this media-options wrapper.
        val castMediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId("CC1AD845")
            .setCastMediaOptions(castMediaOptions)
            .build()
    }
    /**
     * Returning null means no session providers are added beyond the framework's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

    companion object
}
