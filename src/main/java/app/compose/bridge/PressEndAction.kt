/*
 * Ends the press that PressStartAction stored in the shared state, once PressGestureHandler knows
 * whether the pointer was released. The stored press is cleared even when interactionSource is
 * null, so the state never keeps a finished press.
 */
package app.compose.bridge

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

// Ends the stored press with a release or a cancel and clears it.
suspend fun PressEndAction(
    pressState: MutableState<PressInteraction.Press?>,
    released: Boolean,
    interactionSource: MutableInteractionSource?): Unit? {
    val completed = pressState.value
    // With no stored press nothing is emitted.
    if (completed != null) {
        val interaction: Interaction = if (released) {
            PressInteraction.Release(completed)
        } else {
            PressInteraction.Cancel(completed)
        }
        interactionSource?.let { src -> src.emit(interaction) }
        pressState.value = null
    }
    return Unit
}
