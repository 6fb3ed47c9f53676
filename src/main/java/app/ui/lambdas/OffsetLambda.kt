/*
 * Function-typed helper holding two floats and a kind. The kind chooses the use of the floats:
 * inspector metadata for offset, absoluteOffset or padding, a horizontal IntOffset, or a draw call
 * delegated with both floats and the draw scope. Each instance has one fixed kind; any kind other
 * than 0 to 4 takes the last draw branch.
 */
package app.ui.lambdas

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import kotlin.math.roundToInt

@Suppress("UNCHECKED_CAST", "IMPLICIT_NOTHING_AS_TYPE_PARAMETER", "COMPARISON_TYPE_MISMATCH")
internal class OffsetLambda(
    private val firstDp: Float,
    private val secondDp: Float,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as InspectorInfo
                p1.name = "absoluteOffset"
                // The floats are wrapped as Dp here only for inspector display.
                p1.properties["x"] = firstDp.dp
                p1.properties["y"] = secondDp.dp
                return Unit
            }
            1 -> {
                p1 as InspectorInfo
                p1.name = "offset"
                p1.properties["x"] = firstDp.dp
                p1.properties["y"] = secondDp.dp
                return Unit
            }
            2 -> {
                p1 as InspectorInfo
                p1.name = "padding"
                p1.properties["horizontal"] = firstDp.dp
                p1.properties["vertical"] = secondDp.dp
                return Unit
            }
            3 -> {
                p1 as Density
                // The stored floats are used as given, with no density conversion. For example, 10
                // and 5 give 10 - 2.5 = 7.5, which roundToInt makes 8, so the offset is (8, 0).
                val horizontal = (firstDp - secondDp / 2).roundToInt()
                return IntOffset(horizontal, 0)
            }
            4 -> {
                p1 as ContentDrawScope
                // Kinds 4 and the default both cast to ContentDrawScope and return whatever the
                // called function returns.
                return io.intercom.android.sdk.m5.components.c(firstDp, secondDp, p1)
            }
            else -> {
                p1 as ContentDrawScope
                return io.intercom.android.sdk.m5.components.a(firstDp, secondDp, p1)
            }
        }
    }
}
