/*
 * Extends PostData with event fields read by Gson: RSVP and recurrence settings, location, time
 * zone, the linked live space, the current instance and the upcoming ones. createFromInstance
 * turns an instance record back into its event with that instance attached.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

class EventData : PostData()
{
    @JvmField @SerializedName("has_external_event_link")      var hasExternalEventLink = false
    @JvmField @SerializedName("hidden_from_feed")             var hiddenFromFeed = false
    @JvmField @SerializedName("is_recurring")                 var isRecurring = false
    @JvmField @SerializedName("live_space")                   var liveSpace: EventLiveSpaceData? = null
    @JvmField @SerializedName("lock_rsvps_per_instance")      var lockRsvpsPerInstance = false
    @JvmField @SerializedName("restricted_event")             var restrictedEvent = false
    @JvmField @SerializedName("rsvp_enabled")                 var rsvpEnabled = false
    @JvmField @SerializedName("event_type")                   var eventType = ""
    @JvmField @SerializedName("time_zone")                    var timeZone = ""
    @JvmField @SerializedName("calendar_link")                var calendarLink = ""
    @JvmField @SerializedName("external_event_link_type")     var externalEventLinkType = ""
    @JvmField @SerializedName("street")                       var street = ""
    @JvmField @SerializedName("city_and_zip")                 var cityAndZip = ""
    /**
     * These object and list defaults apply when the key is missing from the JSON, so readers get
     * an empty value rather than null in that case.
     */
    @JvmField @SerializedName("enabled_features")             var enabledFeatures = MemberEnabledFeaturesData()

    @JvmField @SerializedName("event_instance")               var eventInstance = EventInstanceThinData()
    @JvmField @SerializedName("upcoming_event_instances")     var upcomingEventInstances: List<EventInstanceThinData> = listOf()
    @JvmField @SerializedName("recurrence_rule_texts")        var recurrenceRuleTexts: List<EventRecurrenceRuleData> = listOf()

    /**
     * This property will disappear soon, it should ONLY be used in FlexSpaces-OFF Networks.
     */
    @Deprecated("This property will disappear soon, it should ONLY be used in FlexSpaces-OFF Networks.")
    @JvmField @SerializedName("live_chat_link")               var textChatLink = ""

    /**
     * Makes the inherited clone public. The fields added here are copied only as deeply as
     * PostData's clone copies them.
     */
    override fun clone(): Any = super.clone()

    companion object
    {
        @JvmStatic
        fun createFromInstance(instanceData: EventInstanceData): EventData
        {
            // No new event is created here: the event held by the instance is changed and
            // returned. Afterwards instanceData.event.eventInstance is instanceData itself, a
            // circular reference, and the full instance sits in the thin-typed field.
            val eventData = instanceData.event
            eventData.eventInstance = instanceData
            return eventData
        }
    }
}
