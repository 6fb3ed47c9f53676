// SliderState keeps its value-change callback internal to Material 3.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas8

import androidx.compose.material3.SliderState
import kotlin.math.abs

/**
 * The accessibility set-progress action of a slider: the requested value is clamped to the
 * slider's range and, on a stepped slider, moved to the nearest step. It answers false when that
 * is the value already shown; otherwise the value goes to the slider's change callback (or
 * straight into the state when none is set), the change-finished callback runs, and it answers
 * true.
 */
class SliderStateObserver(private val sliderState: SliderState, private val kind: Int) : (Float) -> Boolean {
    override fun invoke(targetValue: Float): Boolean {
        val start = sliderState.valueRange.start
        val end = sliderState.valueRange.endInclusive
        var newValue = targetValue.coerceIn(start, end)
        if (sliderState.steps > 0) {
            val requested = newValue
            var distance = Float.POSITIVE_INFINITY
            // The steps split the range into steps + 1 equal parts; the closest mark wins.
            for (i in 0..sliderState.steps + 1) {
                val stepValue = start + (end - start) * (i.toFloat() / (sliderState.steps + 1))
                if (abs(stepValue - requested) <= distance) {
                    distance = abs(stepValue - requested)
                    newValue = stepValue
                }
            }
        }
        if (newValue == sliderState.value) {
            return false
        }
        val onValueChange = sliderState.onValueChange
        if (onValueChange != null) {
            onValueChange(newValue)
        } else {
            sliderState.value = newValue
        }
        sliderState.onValueChangeFinished?.invoke()
        return true
    }
}
