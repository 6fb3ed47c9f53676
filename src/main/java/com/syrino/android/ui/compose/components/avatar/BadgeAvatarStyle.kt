/*
 * An avatar style whose shape is always square; only the size is chosen, defaulting to MEDIUM.
 */
package com.syrino.android.ui.compose.components.avatar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

data class BadgeAvatarStyle(
    override val size: AvatarSize = AvatarSize.MEDIUM
): AvatarStyle {
    override val shape = SingleAvatarShape.SQUARE
}
