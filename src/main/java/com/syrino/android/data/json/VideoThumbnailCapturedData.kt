package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Realtime payload: a thumbnail was captured for an uploaded video (the external asset).
 */
class VideoThumbnailCapturedData : JsonData()
{
    @JvmField @SerializedName("id")                 var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("external_asset_id")  var externalAssetId: Long = DEFAULT_LONG
    @JvmField @SerializedName("thumbnail_asset_id") var thumbnailAssetId: Long = DEFAULT_LONG
    @JvmField @SerializedName("thumbnail_url")      var thumbnailUrl: String = ""

    override fun isEmpty(): Boolean = externalAssetId == DEFAULT_LONG
}
