package com.syrino.android.ui.compose.components.badgebar

import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle

/**
 * How the badges of a bar are drawn: the avatar style of every badge and of the see-more entry.
 */
data class BadgeBarStyle(
    val avatarStyle: BadgeAvatarStyle = BadgeAvatarStyle(),
)
