/*
 * Loads and shows one paged list of event instances for a given list type and space. fetch picks
 * the request by type. "yours" asks for the current user's instances in the space. "nearby"
 * enables location first and then makes the space request. Any other type makes the space request,
 * passing the type along. Pages are 10 items, with the last loaded item's index as the cursor.
 * Several sources mark the list stale: broadcasts, event-bus emissions and the more-menu callback.
 * needsRefresh reports that state once and clears it. Each row turns its instance into an
 * EventCard with realtime live-space data and wires debounced tap and menu handlers.
 */
package com.syrino.android.features.events.screens

import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.data.json.ListData
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.EventListType
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.User
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import kotlinx.coroutines.launch
import java.io.Serializable

class EventsList : LegacyBaseTabbedChildListFragment<EventInstanceData>(), SpaceContext {

    override val primarySpaceContext: OwnableSpace get() = space

    private val space: OwnableSpace by lazy { requireArguments().getSerializable("space") as OwnableSpace }
    private val type: String by lazy { requireArguments().getSerializable("type") as String }

    /**
     * Becomes false when a page returns fewer than 10 items; for example, 7 items sets it false
     * and canFetchMore stops further pages.
     */
    private var hasMore = true
    /**
     * One-shot staleness flag, set by observers and callbacks and consumed by needsRefresh.
     */
    private var refreshNeeded = false

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Dismissing a full dialog or entering edit mode on an event makes the current rows
        // possibly outdated.
        addBroadcastObserver("event:ui:full_dialog_dismiss") {
            refreshNeeded = true
        }

        addBroadcastObserver("event:data:entered_edit_mode_for_an_event") {
            refreshNeeded = true
        }

        val eventFlow = MBApplication.getEventBus().subscribe()
        lifecycleScope.launch {
            // The collection is cancelled when the fragment drops below STARTED and restarted on
            // the next start; any emission collected marks the list stale.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventFlow.collect { refreshNeeded = true }
            }
        }
    }

    override fun populateListItem(component: BaseComponent<*, *>, data: EventInstanceData) {
        val instance = data
        // The cast requires PostCard.create to return an EventCard for event data; anything else
        // throws here.
        val eventModel = PostCard.create(EventData.createFromInstance(instance)) as EventCard

        // Looks up the owning space among the current network's online live spaces so the card
        // reflects realtime live state.
        val space = Network.current().onlineLiveSpaces.getFromParent(eventModel.owningSpaceTag.id)
        eventModel.event.updateLiveSpaceFromRealtime(space)

        // Safe to cast only because createListItem always builds an EventListCardComponent with an
        // EventListCardModel.
        val listEventComponent = component as EventListCardComponent
        val listEventModel = listEventComponent.model as EventListCardModel

        listEventModel.setOnClickHandler(
                MNDebouncer().debouncedConsumer { goToEventDetail(eventModel, false) }
        )

        // The menu's dismiss callback marks the list stale so edits or deletions show up on the
        // next refresh check.
        listEventModel.onMoreMenuClickListener =
            MNDebouncer().debouncedConsumer {
                DialogUtil.showRootMoreMenu(
                    viewContext,
                    eventModel,
                    FeedContext.NONE,
                    { refreshNeeded = true }
                )
            }

        listEventModel.eventModel = eventModel
        // Called only after the handlers and eventModel are all assigned.
        listEventModel.markDirty()
    }

    /** Opens the event's detail screen, optionally straight into a new comment. */
    private fun goToEventDetail(card: EventCard, startNewComment: Boolean) {
        PostNavigationBuilder().withPostCard(card).withStartNewComment(startNewComment).go()
    }

    override fun canFetchMore() = hasMore

    /**
     * Rows start from an empty FeedData placeholder and get real content in populateListItem.
     */
    override fun createListItem() = EventListCardComponent(EventListCardModel(EventCard(FeedData())))

    override fun fetch(onSuccess: MNConsumer<List<EventInstanceData>>, onError: MNConsumer<CommandError>) {
        // The cursor is null on the first page. A final page of exactly 10 items leaves hasMore
        // true, so one more request is made.
        when (type) {
            "yours" -> NetworkPresenter.getMemberEventInstances(
                    this,
                    space.id, User.current().id,
                    getLastItem()?.index,
                    10,
                    MNConsumer<ListData<EventInstanceData>> { page -> val items = page.items
                        hasMore = items.size == 10
                        MNCallback.safeInvoke(onSuccess, items)
                    }, onError)
            "nearby" -> LocationTracker.enableLocationAndUpdate({ fetchSpaceEvents(onSuccess, onError) })
            else -> fetchSpaceEvents(onSuccess, onError)
        }
    }

    /**
     * The type string goes to the server unchanged, so "upcoming", "past" and "nearby" all share
     * this request.
     */
    private fun fetchSpaceEvents(onSuccess: MNConsumer<List<EventInstanceData>>, onError: MNConsumer<CommandError>) {
        NetworkPresenter.getSpaceEventInstances(
                this,
                space.id, type,
                getLastItem()?.index,
                10,
            MNConsumer<ListData<EventInstanceData>> { page -> val items = page.items
                hasMore = items.size == 10
                MNCallback.safeInvoke(onSuccess, items)
            }, onError)
    }

    override fun getEmptyText(): String = resolveString(EventListType.getEmptyResultDisplayString(type))

    /**
     * Returns the current value and then clears it, so each stale signal triggers a single
     * refresh.
     */
    override fun needsRefresh() = refreshNeeded.also { refreshNeeded = false }

    override fun resetPagination() {
        // Re-enables paging so a refresh can load from the first page again.
        hasMore = true
    }

    companion object {
        // Stores the list type and the space as serializable fragment arguments.
        @JvmStatic
        @JvmOverloads
        fun create(type: String, space: OwnableSpace = Network.current()): EventsList {
            val list = EventsList()
            val arguments = list.arguments ?: Bundle()
            // Both values are stored as Serializable in a reused or new bundle; the lazy fields
            // read them back by the same keys.
            mapOf("type" to type, "space" to space).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            list.arguments = arguments
            return list
        }
    }
}
