package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody

class OnboardingCompletionAnalyticsEventModel(completionEvent: CompletionEvent) : AnalyticEventModel() {

    /**
     * Every completion is logged as COMPLETE against MEMBER_FUNNEL; only the name varies.
     */
    override val action: Action = Action.COMPLETE
    override val eventName: String
    override val objectType: ObjectType = ObjectType.MEMBER_FUNNEL
    private val channel: String = OnboardingAnalyticsChannel.resolve().channelName

    init {
        // For pastTenseAction "X" and completionEventName "Y" this gives "X Y".
        eventName = action.pastTenseAction + " " + completionEvent.completionEventName
    }

    override val eventLogBody: EventLogBody get() {
        return super.eventLogBody.apply {
            event?.properties?.propertiesObject?.channel = channel
        }
    }

    companion object {

        // If not sure which one to use, default to this one.
        fun createWithCurrentNetwork(completionEvent: CompletionEvent) : OnboardingCompletionAnalyticsEventModel {
            // Unlike the click and view-screen models, there is no no-session factory here.
            return OnboardingCompletionAnalyticsEventModel(completionEvent)                            // Uses the current Network as set up in the base event model.
        }

        // Marks the event with a UUID and the intermediate Network visitor id.
        fun createWithIntermediateNetwork(completionEvent: CompletionEvent) : OnboardingCompletionAnalyticsEventModel {
            return OnboardingCompletionAnalyticsEventModel(completionEvent).apply {
                withUuidAndIntermediateNetworkVisitorId()
            }
        }

    }

}
