/*
 * Describes the event for a preview video whose retries ran out. The playerContext field names the
 * preview surface, using the strings from PlayerContext, and it is sent empty unless the caller
 * sets it.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class PreviewVideoFailedRetriesExceededBody : BaseLivestreamLogBody()
{
    @SerializedName("name")
    override val name: String = LivestreamLogName.PREVIEW_VIDEO_FAILED_RETRIES_EXCEEDED.value

    @SerializedName("player_context")
    var playerContext = ""

    enum class PlayerContext(val value: String)
    {
        SPACE_PREVIEW("space_preview"),
        GLOBAL_PREVIEW("global_preview")
    }
}
