/*
 * Measures a layout whose child is fitted to RectRulers, which can only be read in the placement
 * scope, so with bounded constraints the child is not measured here. With an unbounded side, mode
 * 0 measures the child right away and wraps it, while the other mode reports a 0×0 layout and
 * passes the measurable on to be placed.
 */
package app.ui.lambdas

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.RectRulers
import androidx.compose.ui.unit.Constraints

class RectRulersMeasureLambda(
    val rulers: RectRulers,
    val mode: Int,
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {

    /**
     * Measures [measurable] relative to [rulers]. With bounded constraints the layout fills them
     * and placement is left to [RectRulersPlacementLambda]; [mode] selects the variant.
     */
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        return when (mode) {
            0 -> {
                // An unbounded side has a maximum of Constraints.Infinity, which cannot be a
                // layout size. Example: an unbounded height sends even a bounded width to the else
                // branch.
                if (constraints.hasBoundedWidth && constraints.hasBoundedHeight) {
                    val width = constraints.maxWidth
                    val height = constraints.maxHeight
                    scope.layout(
                        width = width,
                        height = height,
                        placementBlock = RectRulersPlacementLambda(rulers, width, height, measurable, 0)
                    )
                } else {
                    // The child is measured with the incoming constraints unchanged, and the
                    // layout takes exactly its size.
                    val placeable = measurable.measure(constraints)
                    val width = placeable.width
                    val height = placeable.height
                    scope.layout(
                        width = width,
                        height = height,
                        placementBlock = PlaceableLayoutLambda(rulers, width, height, placeable)
                    )
                }
            }

            else -> {
                if (constraints.hasBoundedWidth && constraints.hasBoundedHeight) {
                    val width = constraints.maxWidth
                    val height = constraints.maxHeight
                    scope.layout(
                        width = width,
                        height = height,
                        placementBlock = RectRulersPlacementLambda(rulers, width, height, measurable, 1)
                    )
                } else {
                    // Nothing is measured here; the measurable goes to ComposeLambdaDispatcher
                    // with mode 2.
                    scope.layout(
                        width = 0,
                        height = 0,
                        placementBlock = ComposeLambdaDispatcher(measurable, 2)
                    )
                }
            }
        }
    }
}
