/*
 * Immutable data for one member list row: its identity, avatar, text, badges, highlight styling
 * and click callbacks.
 */
package com.syrino.android.ui.compose.components.listitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.syrino.android.data.constants.UserRole
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The two colours are composable lambdas, so they can only be resolved inside a composition.
 * Optional texts, role, shape and the more and long-click handlers default to null. The highlight
 * colour defaults to Color.Unspecified and onClick defaults to a no-op.
 */
data class MemberListItemModel(
    val memberId: Long,
    val avatarImageModel: ImageModel,
    val displayName: String,
    val subtitle: String? = null,
    val milestoneEmoji: String? = null,
    val isVerified: Boolean = false,
    val networkRole: UserRole? = null,
    val avatarOutlineColor: (@Composable () -> Color)? = null,
    val trailingText: String? = null,
    val isHighlighted: Boolean = false,
    val highlightColor: @Composable () -> Color = { Color.Unspecified },
    val highlightShape: Shape? = null,
    val onClick: () -> Unit = {},
    val onMoreClick: (() -> Unit)? = null,
    val onLongClick: (() -> Unit)? = null
)
