/*
 * A layout modifier node that measures its child with the given constraints, sizes itself to that
 * child, and leaves placement to a DispatchLambda of kind 0 built from this node and the
 * placeable.
 */
package app.ui.lambdas

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

internal class OffsetModifierNode : Modifier.Node(), LayoutModifierNode {
    /**
     * The three fields are set from outside; measure does not read them directly.
     */
    var horizontalInset: Float = 0f
    var verticalInset: Float = 0f
    var enabled: Boolean = false

    /**
     * False means updates to the fields do not trigger invalidation on their own.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val p = measurable.measure(constraints)
        return layout(p.width, p.height, placementBlock = DispatchLambda(this@OffsetModifierNode, p, 0))
    }
}
