/*
 * Follows one gesture in the Initial pass, setting isPressed on the first down and clearing it if
 * the pointer moves outside the element's bounds.
 */
package previews

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

suspend fun AwaitPointerEventScope.PollTapTrackingHandler(
    isPressed: MutableState<Boolean>,
) {
    // With the Initial pass and requireUnconsumed=false, the down is seen before child elements
    // handle it, even if it is already consumed.
    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    isPressed.value = true
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        // An event with no changes ends tracking.
        val position = event.changes.firstOrNull()?.position ?: break
        val x = position.x
        val y = position.y
        val width = size.width.toFloat()
        val height = size.height.toFloat()
        // Release the pressed state once the pointer leaves the bounds
        if ((!(x in 0f..width) || !(y in 0f..height)) && isPressed.value) {
            isPressed.value = false
        }
        // The loop ends when every pointer is up; a release inside the bounds leaves isPressed
        // true here.
        if (event.changes.all { change -> !change.pressed }) {
            break
        }
    }
}
