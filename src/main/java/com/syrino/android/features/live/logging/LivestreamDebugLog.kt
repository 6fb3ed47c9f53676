/*
 * Sends one livestream debug event to the server, but only when the current network has the
 * client-logging flag enabled. It first stamps the event with server-synced time, then wraps it in
 * a LivestreamLogBody envelope. Finally it hands the envelope to NetworkPresenter together with
 * the live space id.
 */
package com.syrino.android.features.live.logging

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.live.logging.body.BaseLivestreamLogBody
import com.syrino.android.features.live.logging.body.LivestreamLogBody

import timber.log.Timber

class LivestreamDebugLog
{
    companion object
    {
        fun toLivestreamDebug(livespaceId: Long, log: BaseLivestreamLogBody)
        {
            if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LIVESTREAM_CLIENT_LOGGING))
            {
                return
            }
            Timber.d("Sending LivestreamDebug Log - ID: $livespaceId, Name: ${log.name}")
            val eventAt = TimeKeeper.getInstance().preciseServerTimeISO8601
            // The timestamp is written onto the caller's own log object before wrapping, so that
            // same instance keeps the eventAt value after the call.
            log.eventAt = eventAt
            val body = LivestreamLogBody(log)
            NetworkPresenter.sendLiveStreamLog(
                null,
                body,
                livespaceId,
                {},
                {});
        }
    }
}
