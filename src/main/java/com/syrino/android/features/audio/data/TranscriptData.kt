/*
 * A transcript's text and its ids, read from JSON.
 */
package com.syrino.android.features.audio.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

data class TranscriptData(
  @JvmField @SerializedName("id")           var id: Long = -1L,
  @JvmField @SerializedName("network_id")   var networkId: Long = -1L,
  @JvmField @SerializedName("asset_id")     var assetId: Long = -1L,
  @JvmField @SerializedName("text")         var text: String = "",
) : JsonData() {

  /**
   * Only the id decides this: the -1 default or lower means empty, whatever the text holds.
   */
  override fun isEmpty(): Boolean = id <= -1L

  /**
   * False for empty or whitespace-only text.
   */
  val hasText: Boolean
    get() = !text.isBlank()

}
