package vallavex

import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState

/**
 * Dismisses the popup, then notifies.
 */
internal suspend fun dismissThenLambda(state: VallaVexState, onDismissed: () -> Unit) {
    state.dismiss()
    // This is called only after dismiss returns, so the popup is hidden first.
    onDismissed()
}
