package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.audio.data.TranscriptData

/**
 * Payload of a completed transcript. Treated as empty when no [messageId] is present.
 */
data class TranscriptCompletedData(
  @SerializedName("asset_id")
  val assetId: Long? = null,

  @SerializedName("message_id")
  val messageId: Long? = null,

  @SerializedName("transcript")
  val transcript: TranscriptData? = null,
) : JsonData() {
  /**
   * Only messageId counts here: a payload with an assetId and transcript but no messageId is still
   * empty.
   */
  override fun isEmpty(): Boolean = messageId == null
}
