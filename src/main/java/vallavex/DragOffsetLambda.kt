package vallavex

import androidx.compose.runtime.MutableFloatState
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState

/**
 * Drag-start handler: sets the offset from the current expansion progress.
 */
internal fun dragOffsetLambda(
    state: VallaVexState,
    hiddenOffset: Float,
    fullOffset: Float,
    offset: MutableFloatState,
) {
    val progress = state.expansionProgress
    // Progress 0 gives an offset of 0. For example, hidden 800, full 200 and progress 0.5 give
    // 300.
    offset.floatValue = (hiddenOffset - fullOffset) * progress
}
