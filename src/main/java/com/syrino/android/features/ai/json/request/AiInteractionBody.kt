/*
 * Top-level request body that nests an OpenAiInteractionBody under open_ai_interaction; the
 * factory builds one from a sentiment, a target type and id, and an optional index.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.ai.constants.AiSentiment

data class AiInteractionBody(
    @SerializedName("open_ai_interaction") val openAiInteraction: OpenAiInteractionBody
)
{
    companion object
    {
        fun createForOpenAiInteraction(
            sentiment: AiSentiment,
            targetableType: TargetableType,
            targetableId: Long,
            interactionIndex: Int? = null
        ): AiInteractionBody
        {
            return AiInteractionBody(
                OpenAiInteractionBody(
                    sentiment = sentiment.value,
                    targetableType = targetableType,
                    targetableId = targetableId,
                    interactionIndex = interactionIndex
                )
            )
        }
    }
}
