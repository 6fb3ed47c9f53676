/*
 * Holds the state of a badge detail popup, which starts as loading with empty text and a null id,
 * avatar and member count.
 */
package com.syrino.android.features.badges.components.models

import com.syrino.android.extensions.empty
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

data class BadgeDetailPopupModel(
    val isLoading: Boolean = true,
    val badgeModel: SingleAvatarModel? = null,
    val badgeTitle: String = String.empty(),
    val badgeId: Long? = null,
    val badgeDescription: String = String.empty(),
    val memberCount: Int? = null,
    val badgeNotFound: Boolean = false,
)
