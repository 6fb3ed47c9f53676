/*
 * Handles the two outcomes of an event request for PostDetailFragment. Only the argument order of
 * the public constructors sets handlerId: (fragment, event) gives handler 0 for a failed RSVP, and
 * (event, fragment) gives handler 1 for a loaded attendee list. Both paths write their result into
 * the fragment's viewModel.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.models.utils.ToastUtil

import java.io.Serializable

@Suppress("JoinDeclarationAndAssignment")
class EventAttendeesConsumer<T> private constructor(
    val fragment: PostDetailFragment,
    val event: Event,
    val handlerId: Int
) : MNConsumer<T>, Serializable {

    /**
     * Swapping the two arguments silently selects the other branch, since both constructors take
     * the same types.
     */
    constructor(event: Event, fragment: PostDetailFragment) : this(fragment, event, 1)

    constructor(fragment: PostDetailFragment, event: Event) : this(fragment, event, 0)

    override fun acceptThrows(obj: T) {
        fragment.apply {
            when (handlerId) {
                0 -> {
                    (obj as CommandError)
                    // Resets the shown RSVP status to the event's stored response before showing
                    // the error toast.
                    viewModel.updateRsvpStatus(event.response)
                    ToastUtil.showError(obj)
                }
                else -> {
                    // Example: two members give two avatars, while an empty list gives one avatar
                    // built from event.creator, so this branch never passes an empty list to
                    // updateAttendees.
                    val attendees = (obj as List<MemberData>).map { avatarDatum ->
                        Avatar.createForPerson(avatarDatum)
                    }.ifEmpty {
                        // Without attendees, the event creator is shown instead
                        listOf(Avatar.createForPerson(event.creator))
                    }

                    viewModel.updateAttendees(attendees)
                }
            }
        }
    }
}
