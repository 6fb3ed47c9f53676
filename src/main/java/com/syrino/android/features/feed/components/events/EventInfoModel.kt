/*
 * Holds what an event info component needs: the event card, a detail-mode flag and two callbacks.
 * Assigning the card also applies that card's context theme. signalStateChanged hands this model
 * to the state listener and returns it for chaining.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class EventInfoModel : BaseComponentModel<EventInfoModel>() {
    private var _eventCardModel: EventCard = EventCard(FeedData())
    var eventCardModel: EventCard
        get() = _eventCardModel
        set(value) {
            _eventCardModel = value
            // Each assignment re-applies the new card's theme, so the theme never lags behind the
            // card.
            setThemeContext(_eventCardModel.contextTheme)
        }

    var onSeeAllClick: MNAction? = null

    var isDetailMode = false

    var onStateChanged: MNConsumer<EventInfoModel>? = null

    fun signalSeeAllClicked() {
        onSeeAllClick?.run()
    }

    fun signalStateChanged(): EventInfoModel {
        MNCallback.safeInvoke(onStateChanged, this)
        return this
    }
}
