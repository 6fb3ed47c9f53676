/*
 * Lets a drag-stop callback that cannot suspend start detent settling by launching it in the given
 * scope. The function returns before the settling, the dismissal notice or the offset update is
 * done.
 */
package vallavex

import androidx.compose.runtime.MutableFloatState
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Drag-stop handler: launches settling with the release velocity.
 */
internal fun dragSettleLambda(
    scope: CoroutineScope,
    state: VallaVexState,
    velocity: Float,
    onDismissed: () -> Unit,
    hiddenOffsetPx: Float,
    fullOffsetPx: Float,
    offset: MutableFloatState,
) {
    // All arguments are passed through unchanged.
    scope.launch { settleToDetentLambda(
        state = state, velocity = velocity, onDismissed = onDismissed,
        hiddenOffsetPx = hiddenOffsetPx, fullOffsetPx = fullOffsetPx, offset = offset,
    ) }
}
