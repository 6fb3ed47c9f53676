package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.data.json.space.OwnableSpaceData

/**
 * Event feature implementation. Extracts common event capabilities.
 * Concrete subclasses provide upcomingEvent, the sole unique concern.
 */
abstract class BaseEventImpl<T : OwnableSpaceData>(
    var data: T
) : Event<T> {

    /**
     * parentId is read through data on every access, so it follows whatever updateData last
     * stored.
     */
    override val parentId: Long
        get() = data.id

    override fun updateData(data: T) {
        this.data = data
    }

    /**
     * The upcoming (nearest future) event in this space, or null.
     */
    abstract val upcomingEvent: com.syrino.android.data.models.Event?
}
