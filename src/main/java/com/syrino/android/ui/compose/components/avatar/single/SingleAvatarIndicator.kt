package com.syrino.android.ui.compose.components.avatar.single

/**
 * The status mark drawn over a single avatar. Activity sits on the avatar's start edge; the
 * others sit at its bottom-end corner.
 */
sealed class SingleAvatarIndicator
{
    object None : SingleAvatarIndicator()

    object Online : SingleAvatarIndicator()

    object Activity : SingleAvatarIndicator()

    object Blocked : SingleAvatarIndicator()

    object ChatOff : SingleAvatarIndicator()
}
