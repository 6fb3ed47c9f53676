package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The AI host (Lanritor) tab's indicator: its total unread count and, when asked per chat, the
 * unread count of each thread keyed by conversation id.
 */
class LanritorIndicatorData : JsonData()
{
    @JvmField @SerializedName("unread_count") var unreadCount: Int = 0
    @JvmField @SerializedName("unread_counts") var unreadCounts: Map<Long, Int> = emptyMap()

    override fun isEmpty(): Boolean = unreadCount == 0 && unreadCounts.isEmpty()
}
