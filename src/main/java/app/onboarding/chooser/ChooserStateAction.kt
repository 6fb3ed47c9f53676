package app.onboarding.chooser

import androidx.compose.animation.core.Transition

/**
 * Runs onChooser only when the transition's current state is Chooser.
 */
fun Transition<AnimationState2>.chooserStateAction(onChooser: () -> Unit) {
    if (currentState == AnimationState2.Chooser) {
        onChooser.invoke()
    }
}
