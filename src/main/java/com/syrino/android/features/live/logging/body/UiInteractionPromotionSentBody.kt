/*
 * Log body for a promotion sent from the UI: Gson writes the fixed event name and "attendee_id",
 * which defaults to -1.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class UiInteractionPromotionSentBody : BaseLivestreamLogBody()
{
    @SerializedName("name")
    override val name: String = LivestreamLogName.UI_INTERACTION_PROMOTION_SENT.value

    @SerializedName("attendee_id")
    var attendeeId: Long = -1L
}
