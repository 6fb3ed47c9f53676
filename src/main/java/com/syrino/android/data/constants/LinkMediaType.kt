package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * What an embedded link's preview media is.
 */
enum class LinkMediaType {
    @SerializedName("none")
    NONE,

    @SerializedName("photo")
    PHOTO,

    @SerializedName("video")
    VIDEO
}
