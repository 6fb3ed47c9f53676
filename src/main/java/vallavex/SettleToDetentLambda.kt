package vallavex

import androidx.compose.runtime.MutableFloatState
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState
import com.syrino.android.ui.compose.components.popups.expandable.SheetDetent

/**
 * Settles to the nearest detent, notifies when hidden, then updates the offset from the expansion progress.
 */
internal suspend fun settleToDetentLambda(
    state: VallaVexState,
    velocity: Float,
    onDismissed: () -> Unit,
    hiddenOffsetPx: Float,
    fullOffsetPx: Float,
    offset: MutableFloatState,
) {
    state.settleToNearestDetent(velocity)
    // This is checked only after settling returns, so the callback sees the final detent.
    if (state.currentDetent == SheetDetent.HIDDEN) {
        onDismissed()
    }
    // This runs even after dismissal, so the offset always matches the settled progress.
    offset.floatValue = (hiddenOffsetPx - fullOffsetPx) * state.expansionProgress
}
