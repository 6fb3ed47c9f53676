package vallavex

import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState
import com.syrino.android.ui.compose.components.popups.expandable.SheetDetent

/**
 * Shows the popup if it is currently hidden.
 */
internal suspend fun showIfHiddenLambda(state: VallaVexState) {
    // This does nothing when the popup is peeked or expanded, so it keeps its detent.
    if (state.currentDetent == SheetDetent.HIDDEN) state.show()
}
