package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The server's activity indicators for one space: the feed ids the member last saw, whether there
 * are new events or new coursework, and the unread chat message count.
 */
class IndicatorData : JsonData()
{
    @JvmField @SerializedName("space_id")             var spaceId: Long = DEFAULT_LONG
    @JvmField @SerializedName("last_seen_feed_ids")   var lastSeenFeedIds: List<String> = emptyList()
    @JvmField @SerializedName("has_new_events")       var hasNewEvents: Boolean = false
    @JvmField @SerializedName("has_new_coursework")   var hasNewCoursework: Boolean = false
    @JvmField @SerializedName("unread_message_count") var unreadMessageCount: Int = 0

    override fun isEmpty(): Boolean = spaceId == DEFAULT_LONG
}
