package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * How far the current user got with a post (course lessons).
 */
enum class PostCompletionStatus {
    @SerializedName("viewed")
    VIEWED,

    @SerializedName("completed")
    COMPLETED
}
