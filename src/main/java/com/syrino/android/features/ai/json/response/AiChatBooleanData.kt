package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A yes/no answer of the AI chat completion.
 */
class AiChatBooleanData : JsonData() {
  @SerializedName("response") var response = false
  @SerializedName("interaction_id") var interactionId = -1L

  /**
   * A yes/no answer is never empty; false is an answer too.
   */
  override fun isEmpty(): Boolean {
    return false
  }
}
