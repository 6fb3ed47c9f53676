/*
 * Maps one JSON chat item with its text and interaction index and id; blank or whitespace-only
 * text makes it empty.
 */
package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class AiChatArrayItemData : JsonData() {
  @SerializedName("text") var text = ""
  @SerializedName("interaction_index") var interactionIndex = -1
  @SerializedName("interaction_id") var interactionId = -1L

  override fun isEmpty(): Boolean {
    return text.isBlank()
  }
}
