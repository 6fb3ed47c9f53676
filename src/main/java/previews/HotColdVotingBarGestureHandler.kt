/*
 * Installs pointer input for the hot/cold voting bar, using tap detection or horizontal drag
 * detection depending on inputMode. Both paths share the expanded flag, the measured width and the
 * offset state, so press, tap and drag callbacks all move the same bar position. Each detector
 * suspends for as long as the pointer input scope is active, so only one branch runs per
 * invocation.
 */
package previews

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import com.syrino.android.features.feed.compose.cards.components.pollcontent.HotColdPollContentModel
import app.compose.bridge.HotColdTapHandler
import app.compose.content.ComposeLambdaDispatcher
import bravenex.SwitchingLambda
import app.deferred.DispatchingThunk

suspend fun PointerInputScope.HotColdVotingBarGestureHandler(
    inputMode: Int,
    isExpanded: MutableState<Boolean>,
    width: MutableState<IntSize>,
    offset: MutableFloatState,
    gradientProgress: State<Float>,
    content: HotColdPollContentModel,
) {
    // Only 0 selects tap detection; every other value, negatives included, selects drag detection.
    when (inputMode) {
        0 -> detectTapGestures(
            onPress = { press -> HotColdVotingBarPressHandler(press, isExpanded, width, offset) },
            onTap = HotColdTapHandler(gradientProgress, content, width, isExpanded, offset, 2),
        )
        else -> detectHorizontalDragGestures(
            onDragStart = SwitchingLambda(isExpanded, width, 22, offset),
            onDragEnd = HorizontalDragHandler(gradientProgress, content, isExpanded, offset, width),
            onDragCancel = DispatchingThunk(isExpanded, offset, 19),
            onHorizontalDrag = ComposeLambdaDispatcher(gradientProgress, offset, 6, width),
        )
    }
}
