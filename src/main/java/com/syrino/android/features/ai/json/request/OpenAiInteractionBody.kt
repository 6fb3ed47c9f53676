/*
 * Inner payload of AiInteractionBody: the sentiment as an Int, the target's type and id, and an
 * optional interactionIndex that defaults to null.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.TargetableType

data class OpenAiInteractionBody(
    @SerializedName("sentiment") val sentiment: Int,
    @SerializedName("targetable_type") val targetableType: TargetableType,
    @SerializedName("targetable_id") val targetableId: Long,
    @SerializedName("interaction_index") val interactionIndex: Int? = null
)
