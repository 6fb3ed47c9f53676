package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Unread counts of one of the member's networks, shown in the network switcher.
 */
class NetworkSwitcherIndicatorData : JsonData()
{
    @JvmField @SerializedName("network_id")                var networkId: Long = DEFAULT_LONG
    @JvmField @SerializedName("unread_message_count")      var unreadMessageCount: Int = 0
    @JvmField @SerializedName("unread_notification_count") var unreadNotificationCount: Int = 0

    override fun isEmpty(): Boolean = networkId == DEFAULT_LONG
}
