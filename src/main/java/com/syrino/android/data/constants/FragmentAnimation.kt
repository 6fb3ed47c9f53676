package com.syrino.android.data.constants

/**
 * Transition used when a fragment is pushed (see AnimationHelper.setFragmentAnimation).
 */
enum class FragmentAnimation {
    NONE,
    SLIDE_RIGHT,
    SLIDE_LEFT,
    SLIDE_LEFT_IN_OUT,
    FADE
}
