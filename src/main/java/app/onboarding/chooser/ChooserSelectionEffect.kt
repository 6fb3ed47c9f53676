/*
 * Builds a suspend coroutine block that, when run, sets the given state to
 * ChooserAnimationState.Chooser.
 */
package app.onboarding.chooser

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal fun ChooserSelectionEffect(selected: MutableState<ChooserAnimationState>): suspend CoroutineScope.() -> Unit = {
    selected.value = ChooserAnimationState.Chooser
}
