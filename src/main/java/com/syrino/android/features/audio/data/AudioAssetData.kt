/*
 * Holds an audio asset's duration, waveform and transcript, mapped from JSON keys by Gson,
 * alongside the fields inherited from AssetData.
 */
package com.syrino.android.features.audio.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.AssetData

class AudioAssetData : AssetData() {

  /**
   * Stays -1 when the JSON has no duration_seconds key.
   */
  @JvmField
  @SerializedName("duration_seconds")
  var durationSeconds = -1f

  @JvmField
  @SerializedName("waveform")
  var waveform: List<Float>? = null

  @JvmField
  @SerializedName("transcript")
  var transcript: TranscriptData? = null

  /**
   * Sets each field one by one, so any new field needs a line here; the copy shares the source's
   * waveform list and transcript object.
   */
  override fun copy() = AudioAssetData().apply {
    id          = this@AudioAssetData.id
    name        = this@AudioAssetData.name
    assetUrl    = this@AudioAssetData.assetUrl
    mimeType    = this@AudioAssetData.mimeType
    isImage     = this@AudioAssetData.isImage
    aspectRatio = this@AudioAssetData.aspectRatio
    durationSeconds = this@AudioAssetData.durationSeconds
    waveform    = this@AudioAssetData.waveform
    transcript  = this@AudioAssetData.transcript
  }

}
