/*
 * Supplies the Float animation spec for each segment of a checkbox's toggle transition. It is
 * called as a composable lambda, so the spec choice is wrapped in a replace group and, while
 * tracing is active, a matching pair of trace events.
 */
package app.compose.lambda

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.state.ToggleableState

/**
 * Transition spec for a checkbox: tween when leaving Off, snap when going to Off, spring otherwise.
 */
object CheckboxTransitionSpec : (Transition.Segment<ToggleableState>, Composer, Int) -> FiniteAnimationSpec<Float> {
    override operator fun invoke(
        segment: Transition.Segment<ToggleableState>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<Float> {
        // This group must be closed by endReplaceGroup on every path, so the when is computed into
        // a local and there is only one return, after the group ends.
        composer.startReplaceGroup(-1707702900)
        if (isTraceInProgress()) {
            // Trace events are emitted only while a trace is recording; the start and end calls
            // are each guarded by the same check so they stay paired.
            traceEventStart(-1707702900, changed, -1, "androidx.compose.material.CheckboxImpl.<anonymous> (Checkbox.kt:261)")
        }
        val spec: FiniteAnimationSpec<Float> =
            when {
                // Branch order matters. Off→On and Off→Indeterminate take the tween because the
                // initial state is tested first. On→Off snaps. On→Indeterminate springs.
                segment.initialState == ToggleableState.Off -> tween(100)
                segment.targetState == ToggleableState.Off -> snap(100)
                else -> spring()
            }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return spec
    }
}
