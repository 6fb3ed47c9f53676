/*
 * A suspend lambda that reads a SpaceFabMenuState from a Compose State and shows or hides a
 * ComposeView to match, also turning its clicking and focusing on or off with the same flag.
 */
package app.solmebex

import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.features.spaces.components.fab.SpaceFabMenuState
import kotlinx.coroutines.CoroutineScope

class VisibilityUpdateLambda(private val view: ComposeView, private val state: State<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // GONE, not INVISIBLE, so the hidden view takes no layout space. state.value is read again
        // on each of these three lines.
        view.setVisibility(if (getVisibilityState(state).isVisible) android.view.View.VISIBLE else android.view.View.GONE)
        view.setClickable(getVisibilityState(state).isVisible)
        view.setFocusable(getVisibilityState(state).isVisible)
    }
}

/** The menu state that the overlay's collected State holds. */
private fun getVisibilityState(state: State<*>) = state.value as SpaceFabMenuState
