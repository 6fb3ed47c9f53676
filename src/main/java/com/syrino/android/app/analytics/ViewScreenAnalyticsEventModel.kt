package com.syrino.android.app.analytics

/**
 * Event models for view screen events.
 * This can be initialized without visitor Id to capture sign up screen views, or updated later.
 * This class has a lockout so the event can only sent once.
 */
open class ViewScreenAnalyticsEventModel @JvmOverloads constructor(viewScreenEvent: ViewScreenEvent,
                                    override val objectType: ObjectType,
                                    override val objectId: String? = viewScreenEvent.screenName,
                                    override val targetType: ObjectType? = null,
                                    override val targetId: String? = null) : AnalyticEventModel() {
    /**
     * Starts unlocked. Only logEvent sets it and only clearEventLockout resets it, so each
     * instance sends at most once between clears.
     */
    private var eventLockout = false

    override val action = Action.VIEW
    /**
     * Built from VIEW's pastTenseAction, a space, then the screen name. For SIGN_IN the suffix is
     * "sign_in".
     */
    override val eventName = "${action.pastTenseAction} ${viewScreenEvent.screenName}"

    /**
     * Call this before logEvent to let the same instance send its event again.
     */
    fun clearEventLockout() {
        eventLockout = false
    }

    /**
     * Event Models that use this may be called multiple times.
     */
    override fun logEvent() {
        if(!eventLockout) {
            // Set before calling super, so any further logEvent call made before a clear is
            // skipped.
            eventLockout = true
            super.logEvent()
        }
    }

    companion object {
        /**
         * Create and initialize a ViewScreenAnalyticsEventModel for an unauthenticated user.
         * This will be sent with a UUID in the visitor Id field.
         */
        fun createEventModelNoUserSession(viewScreenEvent: ViewScreenEvent,
                                          objectType: ObjectType): ViewScreenAnalyticsEventModel {
            val viewScreenEventModel = ViewScreenAnalyticsEventModel(viewScreenEvent, objectType)
            // The visitor id is set here, before the model is handed back, so the caller never
            // sees one without it.
            viewScreenEventModel.withUuidOnlyVisitorId()
            return viewScreenEventModel
        }

        /**
         * Create and initialize a ViewScreenAnalyticsEventModel for an authenticated user.
         * This will be sent with the intermediate network Id and UUID in the visitor Id field.
         */
        fun createEventModelWithIntermediateNetwork(viewScreenEvent: ViewScreenEvent,
                                                    objectType: ObjectType): ViewScreenAnalyticsEventModel {
            val viewScreenEventModel = ViewScreenAnalyticsEventModel(viewScreenEvent, objectType)
            viewScreenEventModel.withUuidAndIntermediateNetworkVisitorId()
            return viewScreenEventModel
        }
    }
}
