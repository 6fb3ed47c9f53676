/*
 * Keeps the app-wide list of live spaces and keeps side effects in step with it. For each space
 * added, it marks its parent's online-live indicator and registers the space's realtime attendee
 * event; removal and clear undo both. fetch and addAll replace the list in bulk and send a
 * refreshed event. dynamicAdd and dynamicRemove change one item, call the registered (index,
 * space) handlers and then send an updated event. Instances come only from create, since the
 * constructor is private.
 */
package com.syrino.android.features.live.models

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesUpdatedEvent
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

class GlobalLiveSpaces private constructor() : LegacySimpleIndexablePageableModel<LiveSpace>() {

    /**
     * Handlers are called with (index, space) by dynamicRemove only, where the index is the slot
     * the space held before removal; onItemAdded is likewise called only by dynamicAdd.
     */
    private val onItemRemoved = mutableListOf<MNBiConsumer<Int, LiveSpace>>()
    private val onItemAdded = mutableListOf<MNBiConsumer<Int, LiveSpace>>()

    // ---------------------------------------------------------------------------------------------
    // Properties
    // ---------------------------------------------------------------------------------------------
    fun isEmpty(): Boolean = items.isEmpty()

    // ---------------------------------------------------------------------------------------------
    // Public Methods
    // ---------------------------------------------------------------------------------------------
    fun getFromParent(parentSpaceId: Long): LiveSpace {
        // Returns the first space whose parent tag id matches, or LiveSpace.EMPTY instead of null
        // when none does.
        return items.firstOrNull { it.parentTag.id == parentSpaceId } ?: LiveSpace.EMPTY
    }

    fun hasOnlineLive(space: OwnableSpace): Boolean {
        return items.any { it.parentTag.id == space.id }
    }

    fun hasOnlineLive(spaceId: Long): Boolean {
        return items.any { it.parentTag.id == spaceId }
    }

    fun get(id: Long): LiveSpace {
        return items.firstOrNull { it.id == id } ?: LiveSpace.EMPTY
    }

    fun fetch(handler: SubscriptionHandler) {
        // When chime is unavailable nothing is requested and no callback runs; errors go to an
        // empty consumer, so a failed fetch leaves the list as it was.
        if (!AppUtil.hasChimeAvailable()) return

        Network.current()
            .fetchLiveSpaces(handler, { addAll(it) }, RxUtil.getEmptyConsumer())
    }

    /**
     * With the default shouldClear the list is replaced; with false, data is appended as given
     * with no id check. The item-added handlers are not called here, only the refreshed event is
     * sent.
     */
    fun addAll(data: List<LiveSpace>, shouldClear: Boolean = true) {
        if (shouldClear) {
            clear()
        }

        data.forEach {
            IndicatorsRepository.updateOnlineLiveSpaceIndicator(it.parentTag.id, true)
            it.registerRealtimeEvent(it.generalAttendeeEvent)
        }
        items.addAll(data)

        MBApplication.eventBus.send(GlobalLiveSpacesRefreshedEvent, MBApplication.scope)
    }

    fun addOnItemAddedHandler(handler: MNBiConsumer<Int, LiveSpace>) {
        onItemAdded.add(handler)
    }

    fun addOnItemRemovedHandler(handler: MNBiConsumer<Int, LiveSpace>) {
        onItemRemoved.add(handler)
    }

    /**
     * Each item's indicator is switched off and its realtime event unregistered before
     * super.clear() empties the list; in the other order there would be nothing left to undo.
     */
    override fun clear() {
        items.forEach {
            IndicatorsRepository.updateOnlineLiveSpaceIndicator(it.parentTag.id, false)
            it.unregisterRealtimeEvent(it.generalAttendeeEvent)
        }
        super.clear()
    }

    fun dynamicAdd(liveSpace: LiveSpace) {
        // A space whose id is already present is ignored, so no handler, event or indicator change
        // fires for it.
        if (items.any { it.id == liveSpace.id }) return

        items.add(liveSpace)
        // Handlers run before the updated event and before the indicator and realtime
        // registration.
        onItemAdded.forEach {
            it.accept(items.indexOf(liveSpace), liveSpace)
        }

        MBApplication.eventBus.send(GlobalLiveSpacesUpdatedEvent, MBApplication.scope)
        IndicatorsRepository.updateOnlineLiveSpaceIndicator(liveSpace.parentTag.id, true)
        liveSpace.registerRealtimeEvent(liveSpace.generalAttendeeEvent)
    }

    fun dynamicRemove(id: Long): Int {
        // Example: ids [5, 9, 12] and id 9 give index 1, handlers get (1, space) and 1 is
        // returned; an absent id returns -1 with no handlers, event or indicator change.
        val index = items.indexOfFirst { it.id == id }

        return if (index > -1) {
            val removedLiveSpace = items.removeAt(index)

            onItemRemoved.forEach {
                it.accept(index, removedLiveSpace)
            }

            MBApplication.eventBus.send(GlobalLiveSpacesUpdatedEvent, MBApplication.scope)
            IndicatorsRepository.updateOnlineLiveSpaceIndicator(removedLiveSpace.parentTag.id, false)
            removedLiveSpace.unregisterRealtimeEvent(removedLiveSpace.generalAttendeeEvent)

            index
        } else {
            -1
        }
    }

    fun removeOnItemAddedHandler(handler: MNBiConsumer<Int, LiveSpace>) {
        onItemAdded.remove(handler)
    }

    fun removeOnItemRemovedHandler(handler: MNBiConsumer<Int, LiveSpace>) {
        onItemRemoved.remove(handler)
    }

    companion object {
        // -----------------------------------------------------------------------------------------
        // Factory Methods
        // -----------------------------------------------------------------------------------------
        @JvmStatic
        fun create(): GlobalLiveSpaces = GlobalLiveSpaces()
    }
}
