/*
 * Gives each server-named member role its Gson name, plus an optional badge and chip label for
 * display. Each mapping uses an exhaustive when, so adding a role forces a decision in both
 * extensions.
 */
package com.syrino.android.data.constants

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.google.gson.annotations.SerializedName

/**
 * A member's role in a network or space, as the server names it.
 */
enum class UserRole {
    @SerializedName("host")
    HOST,
    @SerializedName("moderator")
    MODERATOR,
    @SerializedName("contributor")
    CONTRIBUTOR,
}

@get:DrawableRes
@get:StringRes
val UserRole.roleBadgeIcon: Pair<Int, Int>?
    get() = when (this) {
        // The pair is ordered drawable first, then string.
        UserRole.HOST -> R.drawable.ic_user_role_badge_mb to R.string.role_host
        UserRole.MODERATOR -> R.drawable.ic_user_role_badge_shield_star to R.string.role_moderator
        // CONTRIBUTOR gets neither a badge nor a chip label. Callers must handle null for it in
        // both extensions.
        UserRole.CONTRIBUTOR -> null
    }

@get:StringRes
val UserRole.roleChipLabel: Int?
    get() = when (this) {
        UserRole.HOST -> R.string.role_special_ops_label_host
        UserRole.MODERATOR -> R.string.role_special_ops_label_moderator
        UserRole.CONTRIBUTOR -> null
    }
