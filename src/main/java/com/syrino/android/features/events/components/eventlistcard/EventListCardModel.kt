/*
 * Holds the event card a list card displays, plus a listener for its more-menu.
 * signalMoreMenuClick passes this model to that listener through MNCallback.safeInvoke.
 */
package com.syrino.android.features.events.components.eventlistcard

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class EventListCardModel(
    var eventModel: EventCard
) : BaseComponentModel<EventListCardModel>() {
    var onMoreMenuClickListener: MNConsumer<EventListCardModel>? = null
    fun signalMoreMenuClick() {
        MNCallback.safeInvoke(onMoreMenuClickListener, this)
    }
}
