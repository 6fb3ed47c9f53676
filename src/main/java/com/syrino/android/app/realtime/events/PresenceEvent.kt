package com.syrino.android.app.realtime.events

import com.pusher.client.channel.User
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.json.PresenceData
import timber.log.Timber

/**
 * Members joining and leaving the presence channel [channelName]; updates who is online.
 */
class PresenceEvent(val channelName: String)
{
    /**
     * Seeds the listener with the users the channel already lists; each counts as online.
     */
    fun initialize(users: Set<User>)
    {
        users.forEach { parseAndProcess(true, it) }
    }

    fun parseAndProcess(isOnline: Boolean, user: User)
    {
        val memberId = user.id?.toLongOrNull()
        if (memberId == null)
        {
            Timber.w("Presence update without a numeric user id: ${user.id}")
            return
        }
        Presence.updateFromRealtime(PresenceData(memberId, isOnline))
    }
}
