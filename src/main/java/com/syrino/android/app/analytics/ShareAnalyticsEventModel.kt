/*
 * Models a share analytics event; constructor defaults derive its name and object id from the
 * share event.
 */
package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody

open class ShareAnalyticsEventModel(
    shareEvent: ShareEvent,
    action: Action = Action.SHARE,
    eventName: String = action.pastTenseAction + " " + shareEvent.shareEventName,
    objectType: ObjectType,
    objectId: String? = shareEvent.shareEventName,
    targetType: ObjectType? = null,
    targetId: String? = null
) : AnalyticEventModel() {

    override val action = action
    override val eventName = eventName
    override val objectType = objectType
    override val objectId = objectId
    override val targetType = targetType
    override val targetId = targetId

    var owningSpaceId: Long? = null
    var analyticsChannel: String? = null

    /**
     * Both fields are copied on each read of this getter, so values set after construction are
     * included, and null values are written as null.
     */
    override val eventLogBody: EventLogBody get() {
        return super.eventLogBody.apply {
            event?.properties?.owningSpaceId = owningSpaceId
            event?.properties?.propertiesObject?.channel = analyticsChannel
        }
    }

}
