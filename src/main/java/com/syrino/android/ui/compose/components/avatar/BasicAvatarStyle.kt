package com.syrino.android.ui.compose.components.avatar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

/*
    This style is too non semantic, so this is a bad thing, we should make all the avatars
    semantic so they give context and meaning on every use case.
 */
@Deprecated(message = "Non semantic style, use a semantic one below or make a new semantic one")
data class BasicAvatarStyle(
    override val size: AvatarSize = AvatarSize.MEDIUM
): AvatarStyle {
    /**
     * Same circle shape and MEDIUM default as MemberAvatarStyle, so member avatars can move to
     * that style.
     */
    override val shape = SingleAvatarShape.CIRCLE
}
