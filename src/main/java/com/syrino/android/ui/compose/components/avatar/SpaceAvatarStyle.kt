/*
 * Avatar style whose shape is always square, with medium size unless another size is given.
 */
package com.syrino.android.ui.compose.components.avatar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

data class SpaceAvatarStyle(
    override val size: AvatarSize = AvatarSize.MEDIUM,
) : AvatarStyle {
    override val shape: SingleAvatarShape
        get() = SingleAvatarShape.SQUARE
}
