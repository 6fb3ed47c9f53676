/*
 * Gson fills this from the realtime payload, and both statuses stay the raw strings that were
 * sent.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Realtime payload: a post's video finished transcoding (or failed); carries the new statuses.
 */
class VideoTranscodingFinishedData : JsonData()
{
    @JvmField @SerializedName("post_id")        var postId: Long = DEFAULT_LONG
    @JvmField @SerializedName("creator_id")     var creatorId: Long = DEFAULT_LONG
    @JvmField @SerializedName("asset_id")       var assetId: Long = DEFAULT_LONG
    @JvmField @SerializedName("asset_status")   var assetStatus: String = ""
    @JvmField @SerializedName("post_status")    var postStatus: String = ""

    /**
     * Empty only when both the post id and the asset id are missing, so a payload carrying just
     * one of them still counts.
     */
    override fun isEmpty(): Boolean = postId == DEFAULT_LONG && assetId == DEFAULT_LONG
}
