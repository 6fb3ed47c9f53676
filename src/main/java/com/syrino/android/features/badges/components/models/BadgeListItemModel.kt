/*
 * Describes one badge row as its id plus the prebuilt title and avatar models shown for it.
 */
package com.syrino.android.features.badges.components.models

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.text.TextModel

data class BadgeListItemModel(
    val badgeId: Long,
    val titleModel: TextModel,
    val singleAvatarModel: SingleAvatarModel,
)
