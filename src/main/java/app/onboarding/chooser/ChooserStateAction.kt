/*
 * Runs the given callback only when the transition's current state is Chooser.
 */
package app.onboarding.chooser

import androidx.compose.animation.core.Transition

fun Transition<ChooserAnimationState>.chooserStateAction(onChooser: () -> Unit) {
    if (currentState == ChooserAnimationState.Chooser) {
        onChooser.invoke()
    }
}
