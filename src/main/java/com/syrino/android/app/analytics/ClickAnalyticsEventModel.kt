package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody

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
    targetId: String? = null,
    private val secondaryTargetEntity: ObjectType? = null,
    private val secondaryTargetEntityId: String? = null,
    private val postType: String? = null,
    private val placement: ObjectType? = null,
    private val description: String? = null,
    private val contextObjectType: ObjectType? = null,
    private val contextId: String? = null,
    private val clickSource: ObjectType? = null
) : AnalyticEventModel() {

    /**
     * The form whose callers name the click `event` (or `action`), the target targetEntity and
     * targetEntityId (or containerType and containerId), the object resourceType and resourceId
     * (or objectValue), and the plan's id and type actionUuid and actionType. A call that fits the
     * form above takes that one.
     */
    constructor(
        event: ClickEvent? = null,
        objectType: ObjectType = ObjectType.BUTTON,
        action: ClickEvent? = null,
        clickEvent: ClickEvent? = null,
        clickEventName: String? = null,
        objectId: String? = null,
        objectValue: String? = null,
        resourceType: ObjectType? = null,
        resourceId: String? = null,
        containerType: ObjectType? = null,
        containerId: String? = null,
        targetEntity: ObjectType? = null,
        targetEntityId: String? = null,
        secondaryTargetEntity: ObjectType? = null,
        secondaryTargetEntityId: String? = null,
        placement: ObjectType? = null,
        actionUuid: String? = null,
        actionType: ObjectType? = null,
    ) : this(
        clickEvent = event ?: action ?: clickEvent!!,
        clickEventName = clickEventName ?: (Action.CLICK.pastTenseAction + " " + (event ?: action ?: clickEvent)!!.eventName),
        objectType = actionType ?: resourceType ?: objectType,
        objectId = actionUuid ?: objectValue ?: resourceId ?: objectId,
        targetType = targetEntity ?: containerType,
        targetId = targetEntityId ?: containerId,
        secondaryTargetEntity = secondaryTargetEntity,
        secondaryTargetEntityId = secondaryTargetEntityId,
        placement = placement,
    )

    override val action = action
    override val eventName = clickEventName
    override val objectType = objectType
    override val objectId = objectId
    override val targetType = targetType
    override val targetId = targetId

    /** The optional click properties are added to the event's object; unset ones stay null and are omitted. */
    override val eventLogBody: EventLogBody
        get() = super.eventLogBody.apply {
            event?.properties?.propertiesObject?.let { body ->
                body.secondaryTargetType = secondaryTargetEntity?.type
                body.secondaryTargetId = secondaryTargetEntityId
                body.postType = postType
                body.placement = placement?.type
                body.description = description
                body.contextType = contextObjectType?.type
                body.contextId = contextId
                body.clickSource = clickSource?.type
            }
        }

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
