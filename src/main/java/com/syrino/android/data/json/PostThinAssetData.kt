package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The main image of a post: its asset id, URL and aspect ratio (width over height).
 */
open class PostThinAssetData : JsonData()
{
    @JvmField @SerializedName("main_image_id")           var mainImageId: Long = DEFAULT_LONG
    @JvmField @SerializedName("main_image_url")          var mainImageUrl: String = ""
    @JvmField @SerializedName("main_image_aspect_ratio") var mainImageAspectRatio: Float = DEFAULT_FLOAT

    override fun isEmpty(): Boolean = mainImageId == DEFAULT_LONG && mainImageUrl.isEmpty()
}
