/*
 * Maps a space's privacy setting from its JSON string and gives a user-facing label for each
 * setting.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

enum class SpacePrivacy {
    @SerializedName("invalid")
    INVALID,

    @SerializedName("public")
    PUBLIC,

    @SerializedName("private")
    PRIVATE,

    @SerializedName("paid")
    PAID,

    @SerializedName("secret")
    SECRET;

    companion object {
        /**
         * INVALID reaches else and gets the empty-string resource, so only the four real privacy
         * settings show visible text.
         */
        fun toUserFacingString(privacy: SpacePrivacy): MNString {
            return when (privacy) {
                PUBLIC -> MNString.fromStringRes(R.string.space_privacy_public)
                PRIVATE -> MNString.fromStringRes(R.string.space_privacy_private)
                PAID -> MNString.fromStringRes(R.string.space_privacy_paid)
                SECRET -> MNString.fromStringRes(R.string.space_privacy_secret)
                else -> MNString.fromStringRes(R.string.empty_string)
            }
        }
    }
}
