/*
 * Holds the result of storing an uploaded video: the asset id, its status and the video URL.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class KalturaStoreUploadData : JsonData() {
    @JvmField
    @SerializedName("asset_id")
    var assetId: Long = DEFAULT_LONG

    @JvmField
    @SerializedName("status")
    var status: String = "empty"

    @JvmField
    @SerializedName("video_url")
    var videoUrl: String = ""

    /**
     * The asset id alone decides emptiness; the "empty" status default plays no part.
     */
    override fun isEmpty(): Boolean {
        return assetId <= DEFAULT_LONG
    }
}
