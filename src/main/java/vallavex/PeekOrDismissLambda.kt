/*
 * Steps the popup down one level: an expanded popup is peeked, any other detent is dismissed, and
 * onDismissed runs after dismiss returns.
 */
package vallavex

import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState
import com.syrino.android.ui.compose.components.popups.expandable.SheetDetent

/**
 * If expanded → peek, if not → dismiss and notify.
 */
internal suspend fun peekOrDismissLambda(state: VallaVexState, onDismissed: () -> Unit) {
    if (state.currentDetent == SheetDetent.EXPANDED) {
        state.peek()
    } else {
        state.dismiss()
        onDismissed()
    }
}
