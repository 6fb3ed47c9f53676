/*
 * Models the events tab of a NetworkData: id, name, position and enabled state come from the first
 * EVENTS tab, while new-event state is a local flag. Clearing that flag also clears it on every
 * SolmeBex's event feature and, when asked, tells the server the events were seen. Live-event
 * checks are handed straight to IndicatorsRepository.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.indicators.api.IndicatorsRepository

class NetworkEventImpl(data: NetworkData) : BaseEventImpl<NetworkData>(data) {
    /**
     * Kept only in memory and starts false; markNewEvents sets it and clearNewEvents resets it.
     */
    override var hasNewEvents: Boolean = false
    /**
     * Fixed to Event.EMPTY in this class, and hasLiveEvent reads only this value.
     */
    override val upcomingEvent: com.syrino.android.data.models.Event =
        com.syrino.android.data.models.Event.EMPTY

    /**
     * Will return true if the event tab has an active event.
     */
    override val hasLiveEvent: Boolean
        get() {
            return !upcomingEvent.isEmpty() && upcomingEvent.isLive
        }

    override fun checkForLiveEvents(
        bypassThrottle: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        IndicatorsRepository.checkForLiveEvents(bypassThrottle, onSuccess, onError)
    }

    override fun markNewEvents() {
        if (hasNewEvents) return

        hasNewEvents = true
    }

    override fun clearNewEvents(updateRemote: Boolean) {
        if (!hasNewEvents) return

        hasNewEvents = false
        // Passes false so those calls are asked not to update the remote; the only remote update
        // here is the one below, for this network's parentId.
        Spaces.forEachSolmeBex { it.eventFeature.clearNewEvents(false) }
        if (updateRemote) {
            // Both callbacks are empty, so the success or failure of marking events seen is
            // ignored.
            NetworkPresenter.markEventsSeen(
                MBApplication.mainActivity,
                parentId,
                {},
                {}
            )
        }
    }

    override fun fetchTrackingInfoIfNeeded() {}

    /**
     * Computed once at construction from the first EVENTS tab, and -1 if there is none.
     */
    override val id: Event.EventId =
        Event.EventId(data.navigationTabs.firstOrNull { it.feature == OwnableSpaceFeature.EVENTS }?.id ?: -1)

    override val name: MNString
        get() {
            return data.navigationTabs.firstOrNull { it.id == id.value }?.displayName?.toMNString()
                ?: MNString.fromStringRes(R.string.events)
        }

    override val position: Int
        get() {
            return data.navigationTabs.firstOrNull { it.feature == OwnableSpaceFeature.EVENTS }?.position ?: -1
        }

    override val isEnabled: Boolean
        get() {
            return data.navigationTabs.any { it.feature == OwnableSpaceFeature.EVENTS }
        }
}
