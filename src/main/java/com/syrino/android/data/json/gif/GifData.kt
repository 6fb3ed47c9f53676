/*
 * Holds one gif's URLs and pixel sizes for the original and a preview, with empty or zero defaults
 * for absent fields.
 */
package com.syrino.android.data.json.gif

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One gif of a [TenorGifData] page: the full-size original and a smaller preview.
 */
class GifData : JsonData()
{
    @SerializedName("original_url") @JvmField var originalUrl: String = ""
    @SerializedName("original_width") @JvmField var originalWidth: Int = 0
    @SerializedName("original_height") @JvmField var originalHeight: Int = 0
    @SerializedName("preview_url") @JvmField var previewUrl: String = ""
    @SerializedName("preview_width") @JvmField var previewWidth: Int = 0
    @SerializedName("preview_height") @JvmField var previewHeight: Int = 0

    /**
     * A gif with no original URL counts as empty, even if it has a preview.
     */
    override fun isEmpty(): Boolean = originalUrl.isEmpty()
}
