/*
 * Defines the events space feature: live-event and new-event flags plus calls to refresh, mark and
 * clear them, mapped to OwnableSpaceFeature.EVENTS. Event.EMPTY is a null object with both flags
 * false, no-op mark and clear calls, and no ownable feature.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

interface Event<T : Any> : Feature<T> {

    override val id: EventId
    val hasLiveEvent: Boolean
    val hasNewEvents: Boolean

    /**
     * The defaults let callers omit both callbacks, and bypassThrottle defaults to false.
     */
    fun checkForLiveEvents(
        bypassThrottle: Boolean = false,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { }
    )

    fun clearNewEvents(updateRemote: Boolean = true)

    fun fetchTrackingInfoIfNeeded()

    fun markNewEvents()

    class EventId(override val value: Long) : Feature.FeatureId

    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.EVENTS

    object EMPTY : Event<Any>, Feature<Any> by Feature.EMPTY {
        override val id: EventId = EventId(-1)
        override val hasLiveEvent: Boolean = false
        override val hasNewEvents: Boolean = false

        override fun clearNewEvents(updateRemote: Boolean) = Unit

        override fun checkForLiveEvents(
            bypassThrottle: Boolean,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            // Reports success at once, unlike Course.EMPTY's operations, which report a generic
            // error.
            onSuccess.run()
        }

        override fun fetchTrackingInfoIfNeeded() = Unit

        override fun markNewEvents() = Unit

        override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null
    }
}
