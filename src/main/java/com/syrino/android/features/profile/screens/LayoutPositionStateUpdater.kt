/*
 * Writes into a shared MutableFloatState. Kind 0 stores the layout's y offset within the root, and
 * kind 1 its y offset within its parent. Any other kind stores the argument itself, which must be
 * a Float.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInRoot

// Stores a vertical position (or a given float) in the state, selected by kind.
class LayoutPositionStateUpdater(
    val state: MutableFloatState,
    val kind: Int
) : Function1<Any?, Any> {

    /**
     * Each branch returns Unit; the Any result only satisfies Function1<Any?, Any>.
     */
    override fun invoke(it: Any?): Any = when (kind) {
        0 -> {
            state.floatValue = (it as LayoutCoordinates).positionInRoot().y
            Unit
        }
        1 -> {
            state.floatValue = (it as LayoutCoordinates).positionInParent().y
            Unit
        }
        else -> {
            state.floatValue = it as Float
            Unit
        }
    }
}
