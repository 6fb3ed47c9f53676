/*
 * Recomputes the promo card state from a space scope and the state's current value on each call to
 * update. Writing the MutableState's value makes any Compose reader of it recompose.
 */
package app.composer.listeners

import androidx.compose.runtime.MutableState
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.content.shared.computeInternalComponentState
import kotlinx.coroutines.CoroutineScope

class PromoCardStateUpdater(
    private val state: MutableState<CallToActionState>,
    private val scope: MNSpaceScope,
    private val coroutineScope: CoroutineScope,
) {
    fun update() {
        // Recompute the promo card's internal state and publish it
        state.value =
            computeInternalComponentState(scope, state)
    }
}
