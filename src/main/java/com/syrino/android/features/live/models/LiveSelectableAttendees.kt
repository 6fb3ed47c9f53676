/*
 * Pages through a live space's members for a selection list, `PAGE_SIZE` at a time, using the
 * inherited search term. Each `fetchNext` requests the current page and advances the counter at
 * once. On success it appends the mapped models to `startMembers` and stops paging after a short
 * page; on failure it steps the counter back. Selection state lives on the models in
 * `startMembers` and is changed by attendee id.
 */
package com.syrino.android.features.live.models

import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class LiveSelectableAttendees private constructor(
    private val liveSpace: LiveSpace
) : SelectableMembers<LiveSelectableAttendeeModel>() {
    companion object {
        const val PAGE_SIZE = 10

        @JvmStatic
        fun create(liveSpace: LiveSpace): LiveSelectableAttendees {
            return LiveSelectableAttendees(liveSpace)
        }
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        if (!hasNext) {
            Timber.d("Members List is fully loaded. Nothing more to paginate.")
            // Callers still get `onSuccess`, with a count of 0, once paging has ended.
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        Timber.d("Fetching Page ${page} of Members...")
        // `page++` passes the current page, then increments. A total that is an exact multiple of
        // `PAGE_SIZE`, such as 20 members, takes one extra call returning 0 items before `hasNext`
        // turns false.
        liveSpace.getMembers(
            handler,
            page++,
            PAGE_SIZE,
            searchTerm,
            MNConsumer<List<LiveAttendeeData>> { attendees ->
                val members = attendees.map { LiveSelectableAttendeeModel.create(it) }
                // A short page means there is nothing left to fetch
                hasNext = members.size == PAGE_SIZE
                startMembers.addAll(members)
                MNCallback.safeInvoke(onSuccess, members.size)
            },
            MNConsumer<CommandError> { error ->
                // Let the failed page be fetched again
                page--
                MNCallback.safeInvoke(onError, error)
            }
        )
    }

    /** Drops the search term; the list loads again from the first page. */
    fun clearSearchFilter() {
        searchTerm = ""
    }

    override fun toggleMemberSelection(id: Long, selected: Boolean) {
        // Matches on `attendeeId`: an unknown id is ignored, and only the first match changes.
        startMembers.firstOrNull { it.attendeeId == id }?.isSelected = selected
    }
}
