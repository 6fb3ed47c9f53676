/*
 * Implements a space's events feature on top of BaseEventImpl, taking name, position, id and
 * enablement from the EVENTS navigation tab. The new-event, live-event and upcoming-event state is
 * kept in IndicatorsRepository under parentId, and these methods read and write those entries.
 * Live-event checks and marking new events also reach the current network's event feature through
 * Network.current().
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.indicators.api.IndicatorsRepository

class SolmeBexEventImpl(data : SolmeBexData) : BaseEventImpl<SolmeBexData>(data)
{
    /**
     * Computed once at construction; -1 without an events tab.
     */
    override val id : Event.EventId = Event.EventId(findEventsTab()?.id ?: -1L)

    fun findEventsTab() : FeatureTabData? = data.navigationTabs.find { it.feature == OwnableSpaceFeature.EVENTS }

    override fun checkForLiveEvents(bypassThrottle : Boolean, onSuccess : MNAction, onError : MNConsumer<CommandError>) {
        when {
            // When the throttle check holds, only this space's top upcoming event is fetched and
            // stored before onSuccess; otherwise the check goes to the current network's event
            // feature along with bypassThrottle.
            IndicatorsRepository.shouldThrottleNetworkEventsFetch(false) -> {
                NetworkPresenter.getSpaceTopUpcomingEvent(
                    MBApplication.getMainActivity(),
                    parentId,
                    onNext@{ updateTopUpcomingEvent(it); onSuccess.run() },
                    onError@{ onError.accept(it) }
                )
            }
            else -> {
                Network.current().eventFeature.checkForLiveEvents(bypassThrottle, onSuccess, onError)
            }
        }
    }

    override fun clearNewEvents(updateRemote : Boolean) {
        // Returning early when nothing is flagged avoids a needless remote call; the local
        // indicator is cleared first, and the remote mark-seen result and errors are both ignored.
        if (!hasNewEvents) { return }

        IndicatorsRepository.updateNewEventIndicator(parentId, false)

        if (updateRemote) {
            NetworkPresenter.markEventsSeen(
                MBApplication.getMainActivity(),
                parentId,
                { },
                { }
            )
        }
    }

    override fun markNewEvents() {
        // Returning early when the flag is already set keeps the network's event feature from
        // being marked again.
        if(hasNewEvents) { return }

        IndicatorsRepository.updateNewEventIndicator(parentId, true)
        Network.current().eventFeature.markNewEvents()
    }

    override val hasNewEvents : Boolean get() =
        IndicatorsRepository.get(parentId)?.hasNewEvents ?: false

    override val hasLiveEvent : Boolean get() =
        IndicatorsRepository.get(parentId)?.hasLiveEvent ?: false

    override val name : MNString get() =
        findEventsTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.events_singular)

    override val position : Int get() =
        findEventsTab()?.position ?: -1

    /** Keeps this space's first upcoming event (none when the page is empty) as its indicator. */
    private fun updateTopUpcomingEvent(page: ListData<EventInstanceData>) {
        val first = page.items.firstOrNull()
        IndicatorsRepository.updateUpcomingEvent(parentId, if (first == null) com.syrino.android.data.models.Event.EMPTY else com.syrino.android.data.models.Event(first.event))
    }

    /**
     * Event.EMPTY when the repository has no entry for this space.
     */
    override val upcomingEvent : com.syrino.android.data.models.Event get() =
        IndicatorsRepository.get(parentId)?.upcomingEvent ?: com.syrino.android.data.models.Event.EMPTY

    override val isEnabled : Boolean get() =
        findEventsTab() != null

    override fun fetchTrackingInfoIfNeeded() {}
}
