/*
 * Receives the results of event requests from the legacy post detail screen, with kind choosing
 * how the value is read. It handles an event pass, which closes the loading dialog and launches
 * the event, and an RSVP member list, which becomes avatars. For any other kind it treats the
 * value as a CommandError and restores the shown RSVP status.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class EventRsvpConsumer(
    private val fragment: LegacyPostDetailFragment,
    private val event: Event,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(o: Any) {
        when (kind) {
            KIND_EVENT_PASS -> {
                o as EventPassData
                LoadingDialog.close()
                fragment.launchEvent(event)
            }
            KIND_MEMBERS -> {
                o as List<MemberData>
                // An empty list still shows one avatar, the event creator's; three members give
                // three avatars.
                fragment.rsvpMembers.value = if (o.isEmpty()) listOf(Avatar.createForPerson(event.creator))
                                             else o.map { Avatar.createForPerson(it) }
            }
            else -> {
                o as CommandError
                // This undoes the response that EventCardActionHandler showed before the request
                // finished, returning to the event's stored response.
                fragment.rsvpStatus.value = event.response
                ToastUtil.showError(o)
            }
        }
    }

    companion object {
        const val KIND_MEMBERS = 0
        const val KIND_EVENT_PASS = 1
    }
}
