/*
 * Opens a press in the state that PressEndAction later reads and clears. A press left over from
 * earlier is cancelled first, so the source gets that Cancel before the new Press.
 */
package app.compose.bridge

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Cancels a pending press, then emits and stores a new press at the given offset.
suspend fun PressStartAction(
    pressState: MutableState<PressInteraction.Press?>,
    pressOffset: Offset,
    interactionSource: MutableInteractionSource?): Unit? {
    val oldValue = pressState.value
    if (oldValue != null) {
        interactionSource?.let { src -> src.emit(PressInteraction.Cancel(oldValue)) }
        pressState.value = null
    }
    val press = PressInteraction.Press(pressOffset)
    interactionSource?.let { src -> src.emit(press) }
    // The press is stored even when interactionSource is null, so PressEndAction can still find
    // and clear it.
    pressState.value = press
    return Unit
}
