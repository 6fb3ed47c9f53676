/*
 * Holds an event card's state for EventComposite. It stores the HtmlDrivenContent callbacks in
 * private backing fields and derives a minimum height from the card and its host.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.utils.HtmlDrivenContent

class EventCompositeModel
    : PostCardCompositeModel<EventCompositeModel, EventCard>(), HtmlDrivenContent {

    private var onWebViewLoadedAction: MNAction? = null
    private var onScrollRedirectAction: ((Int) -> Unit)? = null

    override var onWebViewWindowLoaded: MNAction?
        get() = onWebViewLoadedAction
        set(value) {
            onWebViewLoadedAction = value
        }

    override var onScrollRedirect: ((Int) -> Unit)?
        get() = onScrollRedirectAction
        set(value) {
            onScrollRedirectAction = value
        }

    // Recomputed on every read. It returns a dimension resource only when the card has a main
    // image and the host is in detail mode, and zero in every other case.
    override var minimumHeight: MNDimen
        get() {
            return if (cardModel.hasMainImage() && feedHost.isHostDetailMode()) {
                MNDimen.fromDimensionRes(2131166537)
            } else {
                MNDimen.ZERO
            }
        }
        set(value) {
            // Setter should be ignored, value is calculated
        }
}
