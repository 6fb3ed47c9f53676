package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * How far the current user got with a post (course lessons).
 */
enum class PostCompletionStatus(val value: String) {
    @SerializedName("viewed")
    VIEWED("viewed"),

    @SerializedName("completed")
    COMPLETED("completed")
}
