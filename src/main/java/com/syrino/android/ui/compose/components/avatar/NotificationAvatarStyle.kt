/*
 * Unlike the other styles, this one requires both size and shape from the caller, with no
 * defaults.
 */
package com.syrino.android.ui.compose.components.avatar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

data class NotificationAvatarStyle(
    override val size: AvatarSize,
    override val shape: SingleAvatarShape
): AvatarStyle
