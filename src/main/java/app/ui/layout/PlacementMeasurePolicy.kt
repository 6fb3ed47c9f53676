/*
 * Takes the minimum size the constraints allow, like `MinSizeMeasurePolicy`, but its placement
 * block runs dispatcher opcode 0; children stay unmeasured and unplaced.
 */
package app.ui.layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object PlacementMeasurePolicy: MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Inside this block `this` is the `Placeable.PlacementScope`, which is the type opcode 0
        // casts to, so the cast succeeds.
        return layout(constraints.minWidth, constraints.minHeight) { LambdaDispatcher(0).invoke(this) }
    }
}
