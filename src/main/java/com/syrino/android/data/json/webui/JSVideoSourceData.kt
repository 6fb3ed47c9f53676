/*
 * Holds a video source that Gson reads from JSON.
 */
package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

import org.apache.commons.lang3.StringUtils

class JSVideoSourceData : JsonData()
{
    @JvmField
    @SerializedName ("video_id")
    var videoTrackingId: String = ""

    @JvmField
    @SerializedName ("external_asset_id")
    var externalAssetId: Long = -1L

    @JvmField
    @SerializedName ("url")
    var url: String = ""

    @JvmField
    @SerializedName ("type")
    var type: String = "unsupported"

    /**
     * Empty when the tracking ID, URL or type is null, empty or whitespace. externalAssetId is not
     * checked, and the non-blank default of type only counts when the JSON omits it.
     */
    override fun isEmpty() = StringUtils.isBlank(videoTrackingId) || StringUtils.isBlank(url) || StringUtils.isBlank(type)

    override fun toString() = "JSVideoSourceData{videoTrackingId=$videoTrackingId,url='$url',type='$type',externalAssetId=$externalAssetId}"
}
