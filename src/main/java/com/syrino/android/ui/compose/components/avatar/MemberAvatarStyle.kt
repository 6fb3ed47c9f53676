/*
 * An avatar style fixed to a circle, with a size that defaults to MEDIUM.
 */
package com.syrino.android.ui.compose.components.avatar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

data class MemberAvatarStyle(
    override val size: AvatarSize = AvatarSize.MEDIUM
): AvatarStyle {
    override val shape = SingleAvatarShape.CIRCLE
}
