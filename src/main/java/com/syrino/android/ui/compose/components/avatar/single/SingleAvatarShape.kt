package com.syrino.android.ui.compose.components.avatar.single

/**
 * The outline of a single avatar: round, or square with the rounded corners of its size.
 */
enum class SingleAvatarShape {
    CIRCLE,
    SQUARE,
}
