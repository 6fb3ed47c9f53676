/*
 * Holds one occurrence of an event as Gson reads it; the class is open, and EventInstanceData
 * extends it to attach the parent event.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One occurrence of an event: its times, its index in the series and its RSVP counts.
 */
open class EventInstanceThinData : JsonData()
{
    @JvmField @SerializedName("id")                      var id: Long = DEFAULT_LONG
    /**
     * The index arrives as a string, not a number, and it also takes part in isEmpty.
     */
    @JvmField @SerializedName("index")                   var index: String = ""
    @JvmField @SerializedName("starts_at")               var startsAt: String = ""
    @JvmField @SerializedName("ends_at")                 var endsAt: String = ""
    @JvmField @SerializedName("has_next")                var hasNext: Boolean = false
    @JvmField @SerializedName("has_previous")            var hasPrevious: Boolean = false
    /**
     * Each RSVP count stays 0 when the server leaves it out.
     */
    @JvmField @SerializedName("rsvp_yes_count")          var rsvpYesCount: Int = 0
    @JvmField @SerializedName("rsvp_maybe_count")        var rsvpMaybeCount: Int = 0
    @JvmField @SerializedName("rsvp_no_count")           var rsvpNoCount: Int = 0
    @JvmField @SerializedName("effective_locks_rsvps")   var effectiveLocksRsvps: Boolean = false

    /**
     * This is empty only when both checks hold: for example, an id of DEFAULT_LONG with an index
     * of "2" is not empty.
     */
    override fun isEmpty(): Boolean = id == DEFAULT_LONG && index.isEmpty()
}
