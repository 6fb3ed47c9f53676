package com.syrino.android.app.analytics

/**
 * A click event. eventName's default is built from the action and the click's name, and objectId
 * is whatever the caller passes.
 */
open class ClickAnalyticsEventModel @JvmOverloads constructor(
    clickEvent: ClickEvent,
    action: Action = Action.CLICK,
    clickEventName: String = action.pastTenseAction + " " + clickEvent.eventName,
    objectType: ObjectType = ObjectType.BUTTON,
    objectId: String? = null,
    targetType: ObjectType? = null,
    targetId: String? = null
) : AnalyticEventModel() {

    override val action = action
    override val eventName = clickEventName
    override val objectType = objectType
    override val objectId = objectId
    override val targetType = targetType
    override val targetId = targetId

    companion object {

        /** For events without a user session: the visitor id is only the device UUID. */
        @JvmStatic
        fun createEventModelNoUserSession(clickEvent: ClickEvent, objectType: ObjectType): ClickAnalyticsEventModel {
            return ClickAnalyticsEventModel(clickEvent, objectType = objectType).apply {
                withUuidOnlyVisitorId()
            }
        }
    }
}
