/*
 * Gives the three MutableState holders a different meaning in each mode. In mode 0 the first must
 * hold a CustomTextView and the second its layout listener. In the other mode they receive an
 * IntOffset, a Rect and an Offset.
 */
package compose.widgets

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.center
import com.syrino.android.features.feed.compose.cards.components.body.removeLayoutListener
import com.syrino.android.ui.views.CustomTextView

/**
 * Mode 0 builds the dispose handler of the post body effect; any other mode records
 * the parent center, bounds and center of a laid out element.
 */
class PostBodyCallback(
    @JvmField val centerParent: MutableState<Any?>,
    @JvmField val boundsState: MutableState<Any?>,
    @JvmField val centerState: MutableState<Any?>,
    @JvmField val mode: Int
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any = when (mode) {
        0 -> (input as DisposableEffectScope).onDispose {
            (centerParent.value as? CustomTextView)?.let { @Suppress("UNCHECKED_CAST") removeLayoutListener(it, boundsState as MutableState<ViewTreeObserver.OnGlobalLayoutListener?>) }
        }
        else -> {
            val coordinates = input as LayoutCoordinates
            val parentCoordinates = coordinates.parentCoordinates
            // With no parent the center falls back to zero. A parent of size 200 by 100 gives
            // (100, 50).
            centerParent.value = parentCoordinates?.size?.center ?: IntOffset.Zero
            boundsState.value = coordinates.boundsInParent()
            // Read back from the state just set, so bounds from (10, 20) to (110, 60) give a
            // center of (60, 40).
            centerState.value = (boundsState.value as Rect).center
            Unit
        }
    }
}
