package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * How much of an object the server sent (its "format" key).
 */
enum class DataThickness {
    @SerializedName("tiny")
    TINY,

    @SerializedName("thin")
    THIN,

    @SerializedName("full")
    FULL
}
