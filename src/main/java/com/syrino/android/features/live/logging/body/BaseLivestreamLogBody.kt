/*
 * Holds the fields shared by every livestream log event; each subclass supplies name, and eventAt
 * is filled in just before sending.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamDebugLogLevel

sealed class BaseLivestreamLogBody
{
    abstract val name: String

    @SerializedName("event_at")
    var eventAt: String = ""

    @SerializedName("log_level")
    val logLevel: String = LivestreamDebugLogLevel.INFO.value
}
