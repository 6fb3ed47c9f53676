/*
 * Maps a JSON "items" list of chat items and counts as empty when that list has none.
 */
package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class AiChatArrayData : JsonData() {
  @SerializedName("items") var items = arrayListOf<AiChatArrayItemData>()

  override fun isEmpty(): Boolean {
    return items.isEmpty()
  }
}
