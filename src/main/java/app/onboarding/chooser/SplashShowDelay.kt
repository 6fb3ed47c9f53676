/*
 * Suspends for 800 ms, then sets the given state to true.
 */
package app.onboarding.chooser

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun splashShowDelay(visibleState: MutableState<Boolean>) {
    delay(800)
    visibleState.value = true
}
