/*
 * Describes the event acknowledging a realtime promotion; realtimeMessageUuid ties it to that
 * message and is sent empty unless the caller sets it.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class RealtimePromotionAcknowledgmentBody : BaseLivestreamLogBody()
{
    @SerializedName("name")
    override val name: String = LivestreamLogName.REALTIME_PROMOTION_ACKNOWLEDGMENT.value

    @SerializedName("realtime_message_uuid")
    var realtimeMessageUuid = ""
}
