/*
 * When voting is off, returns the slider thumb position to 50; otherwise it is kept.
 */
package previews

import androidx.compose.runtime.MutableFloatState

suspend fun PercentageVotingSliderResetEffect(
    isVoting: Boolean,
    sliderTakePosition: MutableFloatState,
) {
    if (isVoting.not()) {
        sliderTakePosition.floatValue = 50f
    }
}
