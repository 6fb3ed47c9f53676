package app.onboarding.chooser

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Returns a suspend block that sets selected to Chooser each time it runs.
 */
internal fun ChooserSelectionEffect(selected: MutableState<AnimationState2>): suspend CoroutineScope.() -> Unit = {
    selected.value = AnimationState2.Chooser
}
