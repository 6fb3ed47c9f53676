/*
 * Request body for sending a gift, serialized with snake_case keys. The context targetable type
 * and id are nullable, so a gift can be sent without a context item.
 */
package com.syrino.android.features.gamification.data.request

import com.google.gson.annotations.SerializedName

class SendGiftBody(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("gift_definition_id")
    val giftDefinitionId: Long,
    @SerializedName("context_targetable_type")
    val contextTargetableType: String?,
    @SerializedName("context_targetable_id")
    val contextTargetableId: Long?,
    @SerializedName("message")
    val message: String
)
