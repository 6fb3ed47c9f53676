/*
 * Gson fills a VideoAssetData from an asset object. The companion also builds one by hand from a
 * KalturaStoreUploadData, setting only the id and status and leaving the name, captions flag and
 * thumbnail fields at their defaults.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * An uploaded video asset and its processing state.
 */
class VideoAssetData : JsonData()
{
    @JvmField @SerializedName("id")                          var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("name")                        var name: String = ""
    /**
     * Raw status text; "empty" is only the starting value before any status is set.
     */
    @JvmField @SerializedName("status")                      var status: String = "empty"
    @JvmField @SerializedName("captions_enabled")            var isCaptionsEnabled: Boolean = false
    @JvmField @SerializedName("predicted_completion_time")   var predictedCompletionTime: String? = null
    @JvmField @SerializedName("thumbnail_id")                var thumbnailId: Long = DEFAULT_LONG
    @JvmField @SerializedName("thumbnail_url")               var thumbnailUrl: String = ""

    /**
     * An asset built from a store result counts as empty when that result's assetId was
     * DEFAULT_LONG.
     */
    override fun isEmpty(): Boolean = id == DEFAULT_LONG

    companion object
    {
        /** The asset the Kaltura store call created: its id and status. */
        @JvmStatic
        fun createVideoAssetFromKalturaStore(data: KalturaStoreUploadData): VideoAssetData =
            VideoAssetData().apply {
                id = data.assetId
                status = data.status
            }
    }
}
