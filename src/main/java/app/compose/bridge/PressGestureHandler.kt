/*
 * Runs one press gesture. It launches PressStartAction, suspends until the pointer lifts or the
 * gesture is cancelled, then launches PressEndAction with that outcome.
 */
package app.compose.bridge

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun PressGestureScope.PressGestureHandler(
    pressOffset: Offset,
    scope: CoroutineScope,
    pressState: MutableState<PressInteraction.Press?>,
    interactionSource: MutableInteractionSource?): Unit? {
    // Both actions run as separate coroutines on scope and share pressState, so this handler never
    // waits for their emits.
    scope.launch { PressStartAction(pressState, pressOffset, interactionSource) }
    // tryAwaitRelease returns true on release and false on cancellation.
    val released = tryAwaitRelease()
    scope.launch { PressEndAction(pressState, released, interactionSource) }
    return Unit
}
