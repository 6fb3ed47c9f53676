package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody

/**
 * A click event that also carries the onboarding channel in its properties.
 */
class OnboardingClickAnalyticsEventModel(clickEvent: ClickEvent, objectType: ObjectType, targetType: ObjectType? = null, targetId: String? = null) :
    ClickAnalyticsEventModel(clickEvent,
                             objectType = objectType,
                             targetType = targetType,
                             targetId = targetId) {

    /**
     * Resolved once when the model is built, not when the log body is produced.
     */
    private val channel: String = OnboardingAnalyticsChannel.resolve().channelName

    override val eventLogBody: EventLogBody get() {
        // If event, properties or propertiesObject is null, the channel is silently not set.
        return super.eventLogBody.apply {
            event?.properties?.propertiesObject?.channel = channel
        }
    }

    companion object {

        // If not sure which one to use, default to this one.
        fun createWithCurrentNetwork(clickEvent: ClickEvent, objectType: ObjectType, targetType: ObjectType? = null, targetId: String? = null) : OnboardingClickAnalyticsEventModel {
            return OnboardingClickAnalyticsEventModel(clickEvent, objectType, targetType, targetId)  // Uses the current Network as set up in the base event model.
        }

        // Marks the event with a UUID and the intermediate Network visitor id.
        fun createWithIntermediateNetwork(clickEvent: ClickEvent, objectType: ObjectType, targetType: ObjectType? = null, targetId: String? = null) : OnboardingClickAnalyticsEventModel {
            // The marking runs after construction, so the base setup completes before the visitor
            // id is changed.
            return OnboardingClickAnalyticsEventModel(clickEvent, objectType, targetType, targetId).apply {
                withUuidAndIntermediateNetworkVisitorId()
            }
        }

        @Suppress("RedundantExplicitType")
        fun createWithNoUserSession(clickEvent: ClickEvent, objectType: ObjectType, targetType: ObjectType? = null, targetId: String? = null) : OnboardingClickAnalyticsEventModel {              // For Onboarding events without a user session.
            return OnboardingClickAnalyticsEventModel(clickEvent, objectType, targetType, targetId).apply {
                // The same call is also used by the view-screen model's no-session factory.
                this.withUuidOnlyVisitorId()        // Visitor Id = just a UUID.
            }
        }

    }

}
