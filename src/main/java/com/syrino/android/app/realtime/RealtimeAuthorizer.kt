/*
 * Serves the Pusher client's per-channel authorization from Realtime's batch cache for the exact
 * channel and socket id. On a miss, it logs to the server with a label showing whether a stale
 * entry exists.
 */
package com.syrino.android.app.realtime

import com.syrino.android.presenters.utils.Log
import com.pusher.client.ChannelAuthorizer
import com.pusher.client.util.HttpChannelAuthorizer
import timber.log.Timber

class RealtimeAuthorizer(private val fallbackAuthorizer: HttpChannelAuthorizer) : ChannelAuthorizer {
    override fun authorize(channelName: String, socketId: String): String {
        Timber.d("RealtimeAuthorizer.authorize channel=$channelName socketId=$socketId")
        Realtime.getChannelAuth(channelName, socketId)?.let {
            return it
        }

        Log.toServer(
            if (Realtime.hasStaleChannelAuth(channelName, socketId)) {
                Log.Label.REALTIME_STALE_CHANNEL_AUTH
            } else {
                Log.Label.UNEXPECTED_FAULT
            },
            "channel=$channelName"
        )

        // Falls back to a single-channel HTTP authorization, with the headers set when the client
        // was created.
        return fallbackAuthorizer.authorize(channelName, socketId)
    }
}
