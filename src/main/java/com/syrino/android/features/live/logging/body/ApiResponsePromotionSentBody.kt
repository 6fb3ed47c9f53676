/*
 * Log body for an API promotion response: Gson writes the fixed event name and "attendee_id",
 * which stays -1 unless a caller assigns it.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class ApiResponsePromotionSentBody : BaseLivestreamLogBody()
{
    @SerializedName("name")
    override val name: String = LivestreamLogName.API_RESPONSE_PROMOTION_SENT.value

    @SerializedName("attendee_id")
    var attendeeId: Long = -1L
}
