/*
 * Holds a member's per-feature on/off switches as parsed from JSON and lets callers take an
 * independent copy. Every flag defaults to off, so a key missing from the response reads as
 * disabled.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.UserEnabledFeatureType

/**
 * Features a member has turned on for themselves. The keys match UserEnabledFeatureType.
 */
class MemberEnabledFeaturesData : JsonData()
{
    /**
     * The first four JSON keys come from UserEnabledFeatureType constants; the last two are
     * written here as literal keys.
     */
    @JvmField @SerializedName(UserEnabledFeatureType.ENABLE_GIF_AUTOPLAY)
    var enableGifAutoplay: Boolean = false

    @JvmField @SerializedName(UserEnabledFeatureType.PRIVATE_CHAT)
    var privateChat: Boolean = false

    @JvmField @SerializedName(UserEnabledFeatureType.SHOW_MUTED_CONVERSATIONS)
    var showMutedConversations: Boolean = false

    @JvmField @SerializedName(UserEnabledFeatureType.SHOW_ONLY_PRIVATE_CONVERSATIONS)
    var showOnlyPrivateConversations: Boolean = false

    @JvmField @SerializedName("show_events_live_indicator")
    var showEventsLiveIndicator: Boolean = false

    @JvmField @SerializedName("gamification_streaks_public_calendar")
    var gamificationStreaksPublicCalendar: Boolean = false

    /**
     * Flags always hold a value, so this is never empty.
     */
    override fun isEmpty(): Boolean = false

    /**
     * Builds a fresh object field by field, so the copy's flags can be changed without touching
     * this one; the inherited thickness is carried over too. A flag added to the class must also
     * be added here, or copies will leave it false.
     */
    fun copy(): MemberEnabledFeaturesData = MemberEnabledFeaturesData().also {
        it.thickness = thickness
        it.enableGifAutoplay = enableGifAutoplay
        it.privateChat = privateChat
        it.showMutedConversations = showMutedConversations
        it.showOnlyPrivateConversations = showOnlyPrivateConversations
        it.showEventsLiveIndicator = showEventsLiveIndicator
        it.gamificationStreaksPublicCalendar = gamificationStreaksPublicCalendar
    }
}
