package com.syrino.android.ui.compose.components.badgebar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

/**
 * One badge in the badge bar; the click handler gets the whole item and reads its badgeId.
 */
data class BadgeBarItemModel(
    val badgeId: Long,
    val singleAvatarModel: SingleAvatarModel,
)
