/*
 * Maps each screen transition to the fragment animation it plays: a plain replace has none, a
 * faded replace fades, forward slides right and backward slides left.
 */
package com.syrino.android.app.navigation

import com.syrino.android.data.constants.FragmentAnimation

enum class ScreenTransition {
    REPLACE,
    REPLACE_FADE,
    FORWARD,
    BACKWARD;

    val animation: FragmentAnimation get() {
        return when (this) {
            REPLACE -> FragmentAnimation.NONE
            REPLACE_FADE -> FragmentAnimation.FADE
            FORWARD -> FragmentAnimation.SLIDE_RIGHT
            BACKWARD -> FragmentAnimation.SLIDE_LEFT
        }
    }
}
