/*
 * When the enter/exit transition is already Visible, logs the end, waits 500 ms, then runs the
 * callback; otherwise it does nothing.
 */
package app.onboarding.chooser

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import kotlinx.coroutines.delay
import timber.log.Timber

suspend fun AnimatedVisibilityScope.splashLogoEndAction(onEnd: () -> Unit) {
    if (transition.currentState == EnterExitState.Visible) {
        Timber.d("Splash Logo Animation End")
        delay(500)
        onEnd.invoke()
    }
}
