/*
 * Suspends for 3000 ms, then sets the given state to true.
 */
package app.onboarding.chooser

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun splashLongDelay(visibleState: MutableState<Boolean>) {
    delay(3000)
    visibleState.value = true
}
