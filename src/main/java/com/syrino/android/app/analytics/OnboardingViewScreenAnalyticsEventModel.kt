package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody

/**
 * A view-screen event that also carries the onboarding channel, resolved once at construction.
 */
class OnboardingViewScreenAnalyticsEventModel(viewScreenEvent: ViewScreenEvent, objectType: ObjectType) : ViewScreenAnalyticsEventModel(viewScreenEvent, objectType) {

    private val channel: String = OnboardingAnalyticsChannel.resolve().channelName

    override val eventLogBody: EventLogBody get() {
        return super.eventLogBody.apply {
            // Skipped silently when any part of the properties chain is null.
            event?.properties?.propertiesObject?.channel = channel
        }
    }

    companion object {

        // If not sure which one to use, default to this one.
        fun createWithCurrentNetwork(viewScreenEvent: ViewScreenEvent, objectType: ObjectType) : OnboardingViewScreenAnalyticsEventModel {
            return OnboardingViewScreenAnalyticsEventModel(viewScreenEvent, objectType)       // Uses the current Network as set up in the base event model.
        }

        // Marks the event with a UUID and the intermediate Network visitor id.
        fun createWithIntermediateNetwork(viewScreenEvent: ViewScreenEvent, objectType: ObjectType) : OnboardingViewScreenAnalyticsEventModel {
            return OnboardingViewScreenAnalyticsEventModel(viewScreenEvent, objectType).apply {
                withUuidAndIntermediateNetworkVisitorId()
            }
        }

        fun createWithNoUserSession(viewScreenEvent: ViewScreenEvent, objectType: ObjectType) : OnboardingViewScreenAnalyticsEventModel {           // For Onboarding events without a user session.
            // Use this one when no user session exists yet; the visitor id is only a UUID.
            return OnboardingViewScreenAnalyticsEventModel(viewScreenEvent, objectType).apply {
                this.withUuidOnlyVisitorId()        // Visitor Id = just a UUID.
            }
        }

    }

}
