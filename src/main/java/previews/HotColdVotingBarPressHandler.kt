/*
 * Handles a press on the voting bar by expanding it and moving the offset to the pressed x.
 */
package previews

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

suspend fun PressGestureScope.HotColdVotingBarPressHandler(
    press: Offset,
    isExpanded: MutableState<Boolean>,
    width: MutableState<IntSize>,
    offsetPosition: MutableFloatState,
) {
    isExpanded.value = true
    // A press at x=-5 on a 300px bar stores 0, and one at 320 stores 300.
    val x = press.x.coerceIn(0f, width.value.width.toFloat())
    offsetPosition.floatValue = x
}
