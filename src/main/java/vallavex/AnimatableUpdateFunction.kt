/*
 * Adapts an animation's per-frame callback so that it writes the Animatable's current value into
 * the popup state.
 */
package vallavex

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState

class AnimatableUpdateFunction(
    private val state: VallaVexState,
    private val mode: Int,
) : (Animatable<Float, AnimationVector1D>) -> Unit {

    override fun invoke(anim: Animatable<Float, AnimationVector1D>) {
        when (mode) {
            // Mode 0 writes the dismiss drag offset, and any other mode writes the expansion
            // progress.
            0 -> state.dismissDragOffset = anim.value
            else -> state.expansionProgress = anim.value
        }
    }
}
