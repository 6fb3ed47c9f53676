/*
 * Callable object that, each time it is invoked, launches a coroutine in the given scope to
 * dismiss the popup layout with action. invoke returns without waiting for the dismissal to
 * finish.
 */
package app.badges2

import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PopupDismissLauncher(
    private val scope: CoroutineScope,
    val layoutState: PopupLayoutState,
    val action: () -> Unit,
    val runner: Int,
) : () -> Unit {
    override fun invoke() {
        when (runner) {
            0 -> {
                scope.launch { layoutState.dismiss(action) }
            }
            else -> {
                scope.launch { layoutState.dismiss(action) }
            }
        }
    }
}
