/*
 * Tracks press state for a poll element; mode 0 follows every gesture through
 * PollTapTrackingHandler, and any other mode passes taps to PickerStateUpdater.
 */
package previews

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import emojipicker.PickerStateUpdater

suspend fun PointerInputScope.PollGestureHandler(
    inputMode: Int,
    isPressed: MutableState<Boolean>,
) {
    when (inputMode) {
        // awaitEachGesture restarts the tracker once all pointers lift, so each new touch sets
        // pressed again.
        0 -> awaitEachGesture {
            PollTapTrackingHandler(isPressed)
        }
        else -> detectTapGestures(onTap = PickerStateUpdater(isPressed as MutableState<Any?>, 16) as (Offset) -> Unit)
    }
}
