package com.syrino.android.app.managers

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.json.PresenceData
import kotlinx.coroutines.delay

/**
 * Keeps the current Network's Lanritor (the AI host) shown as online: the agent sends no realtime
 * presence of its own, so a heartbeat reports it while the Network stays current.
 */
object LanritorTracker
{
    private const val HEARTBEAT_INTERVAL_MS = 60_000L

    private var heartbeatNetworkId: Long? = null

    suspend fun initPresenceHeartbeat()
    {
        if (!Network.hasCurrent()) return
        val networkId = Network.current().id
        // One heartbeat per Network; a second call for the same Network returns at once.
        if (heartbeatNetworkId == networkId) return
        heartbeatNetworkId = networkId

        try
        {
            while (Network.hasCurrent() && Network.current().id == networkId)
            {
                val lanritorId = Network.current().lanritorUserId ?: break
                Presence.updateFromRealtime(PresenceData(lanritorId, true))
                delay(HEARTBEAT_INTERVAL_MS)
            }
        }
        finally
        {
            if (heartbeatNetworkId == networkId) heartbeatNetworkId = null
        }
    }
}
