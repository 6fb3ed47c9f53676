/*
 * Copies an event card's RSVP state into read-only fields: the saved response, the yes, maybe and
 * no counts, and a dim flag that is true when the user cannot RSVP. createFromModel builds a fresh
 * model and fills it. updateFromModel returns this so calls can chain.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class EventRSVPModel : BaseComponentModel<EventRSVPModel>() {
    var savedResponse = RsvpResponse.NONE
        private set
    var goingCount = 0
        private set
    var maybeCount = 0
        private set
    var noCount = 0
        private set
    var shouldDimGoingMaybeOptions = false
        private set

    fun updateFromModel(model: EventCard): EventRSVPModel {
        savedResponse = model.event.response
        goingCount = model.event.yesCount
        maybeCount = model.event.maybeCount
        noCount = model.event.noCount
        shouldDimGoingMaybeOptions = !model.event.canUserRsvp
        return this
    }

    companion object {
        fun createFromModel(model: EventCard): EventRSVPModel {
            return EventRSVPModel().updateFromModel(model)
        }
    }
}
