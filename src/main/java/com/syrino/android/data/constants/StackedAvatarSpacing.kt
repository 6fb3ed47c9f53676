package com.syrino.android.data.constants

/**
 * How far the avatars of a stack overlap.
 */
enum class StackedAvatarSpacing {
    TIGHT,
    MEDIUM,
    LOOSE,
}
