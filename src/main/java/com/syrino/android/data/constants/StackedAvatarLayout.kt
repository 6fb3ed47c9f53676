package com.syrino.android.data.constants

/**
 * How the avatars of a stack are arranged.
 */
enum class StackedAvatarLayout {
    HORIZONTAL,
    VERTICAL,
    CIRCULAR
}
