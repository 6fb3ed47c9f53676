/*
 * Turns live-space presence events into adapter notifications for the participants fragment, so
 * that only the changed rows are redrawn. While a search term is set, added, removed and refreshed
 * events are dropped. A search term change always forces a full redraw. Events that are not
 * presence events are ignored.
 */
package app.live.callbacks

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.LiveSpacePresenceEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemRemovedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemsAddedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceSearchTermUpdatedEvent
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment

class PresenceEventHandler(
    val fragment: LiveSpaceParticipantsFragment
) {

    /**
     * This is a suspend operator, so it is called like a function from a coroutine. The adapter is
     * read again on each event, and a null adapter turns every notification into a no-op.
     */
    suspend operator fun invoke(event: Event) {
        when(event) {
            is LiveSpacePresenceEvent -> {
                // Incremental list updates only apply while no search filter is active
                val isSearching: Boolean = !fragment.broadcast.liveSpace.participantPresence.searchTerm.isBlank()
                when(event) {
                    is LiveSpacePresenceItemsAddedEvent -> {
                        // A term made only of spaces is blank, so it counts as not searching and
                        // incremental updates still apply.
                        if(!isSearching) {
                            fragment.adapter?.notifyItemRangeInserted(event.startIndex, event.count)
                        }
                    }
                    is LiveSpacePresenceItemRemovedEvent -> {
                        if(!isSearching) {
                            fragment.adapter?.notifyItemRemoved(event.index)
                        }
                    }
                    is LiveSpacePresenceRefreshedEvent -> {
                        if(!isSearching) {
                            fragment.adapter?.notifyDataSetChanged()
                        }
                    }
                    is LiveSpacePresenceSearchTermUpdatedEvent -> {
                        // This runs whether or not a search is active, so entering or leaving
                        // search mode redraws the whole list.
                        fragment.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
