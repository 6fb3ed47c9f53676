package com.syrino.android.ui.compose.components.avatar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

/**
 * Size and shape of an avatar; the semantic styles (member, space, badge, ...) fix the shape.
 */
interface AvatarStyle {
    val size: AvatarSize
    val shape: SingleAvatarShape
}
