/*
 * Maps a single-text JSON chat reply with its interaction id; blank text makes it count as empty.
 */
package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class AiChatTextData : JsonData() {
  @SerializedName("text") var text = ""
  @SerializedName("interaction_id") var interactionId = -1L

  override fun isEmpty(): Boolean {
    return text.isBlank()
  }
}
