/*
 * Wraps a popup close action as a plain function that launches a coroutine on each call.
 */
package vallavex

import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VallaVexLauncher(
    private val scope: CoroutineScope,
    private val state: VallaVexState,
    private val callback: () -> Unit,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            // Mode 0 always dismisses, and other modes peek when expanded and otherwise dismiss.
            0 -> scope.launch { dismissThenLambda(state, callback) }
            else -> scope.launch { peekOrDismissLambda(state, callback) }
        }
    }
}
