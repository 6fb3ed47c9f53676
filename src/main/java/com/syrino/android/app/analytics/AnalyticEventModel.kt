package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import timber.log.Timber

/**
 * One analytics event. Subclasses name the action, the event and the object; logEvent sends the
 * event log to the server. The visitor id is the device UUID joined with the current network's id,
 * unless one of the with* calls picked another form.
 */
abstract class AnalyticEventModel {
    abstract val action: Action
    abstract val eventName: String
    abstract val objectType: ObjectType
    open val objectId: String? = null
    open val targetType: ObjectType? = null
    open val targetId: String? = null

    private var visitorId: String? = null
    private var spaceId: Long? = null

    /**
     * The body sent by logEvent. Subclasses add their own properties to super's body.
     */
    open val eventLogBody: EventLogBody
        get() = EventLogBody(
            eventName,
            action.action,
            objectType.type,
            objectId,
            targetType?.type,
            targetId,
            visitorId = visitorId ?: currentNetworkVisitorId(),
            owningSpaceId = spaceId
        )

    /** Sends the event with the space it happened in (as the body's space_id). */
    fun withSpaceId(spaceId: Long?) = apply {
        this.spaceId = spaceId
    }

    /** For events without a user session: the visitor id is only the device UUID. */
    fun withUuidOnlyVisitorId() = apply {
        visitorId = Config.getUuid()
    }

    /** For events while entering a network: the device UUID joined with the intermediate network's id. */
    fun withUuidAndIntermediateNetworkVisitorId() = apply {
        visitorId = if (Network.hasIntermediate() || Network.hasCurrent())
            "${Config.getUuid()}-${Network.intermediate(true).id}"
        else
            Config.getUuid()
    }

    private fun currentNetworkVisitorId(): String =
        if (Network.hasCurrent()) "${Config.getUuid()}-${Network.current().id}" else Config.getUuid()

    /**
     * Fire and forget: a failed send is only logged.
     */
    open fun logEvent() {
        NetworkPresenter.sendEventLog(null, eventLogBody, null) { error ->
            Timber.w("Analytics event \"$eventName\" not sent: ${error.message}")
        }
    }
}
