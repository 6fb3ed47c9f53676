package com.syrino.android.app.realtime

import app.realtime.pusher.SocketAuth

/**
 * Cache for Pusher private-channel auth tokens, keyed by channel name.
 *
 * Each token is stored with the `socket_id` it was issued for and is only returned for that
 * same `socket_id`.
 */
internal class ChannelAuthCache {
    private val entriesByChannel = mutableMapOf<String, SocketAuth>()

    fun get(channelName: String, socketId: String): String? {
        val cached = entriesByChannel[channelName] ?: return null
        // A token issued for another socket_id yields null, but the entry stays until it is
        // replaced or removed.
        return cached.auth.takeIf { cached.socketId == socketId }
    }

    fun hasStaleEntryFor(channelName: String, socketId: String): Boolean {
        val cached = entriesByChannel[channelName] ?: return false
        // False when nothing is cached, so a missing entry is never reported as stale.
        return cached.socketId != socketId
    }

    fun put(channelName: String, socketId: String, auth: String) {
        // Overwrites any earlier token for this channel, whatever socket_id it had.
        entriesByChannel[channelName] = SocketAuth(socketId, auth)
    }

    fun remove(channelName: String) {
        entriesByChannel.remove(channelName)
    }

    fun clear() {
        entriesByChannel.clear()
    }
}
