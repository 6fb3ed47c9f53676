package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * Why a member hides or reports content (sent as blacklist_type).
 */
enum class BlacklistTypes {
    @SerializedName("not_interesting")
    NOT_INTERESTING,

    @SerializedName("spam")
    SPAM,

    @SerializedName("offensive")
    OFFENSIVE,

    @SerializedName("mute")
    MUTE
}
