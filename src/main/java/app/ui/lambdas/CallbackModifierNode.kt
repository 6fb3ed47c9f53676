/*
 * A layout modifier node that measures its single child with the incoming constraints, reports the
 * child's size as its own, and hands placement to a DispatchLambda of kind 1 built from this node
 * and the measured placeable.
 */
package app.ui.lambdas

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

/**
 * The node's fields are set from outside; the measure code here does not read them.
 */
internal class CallbackModifierNode : Modifier.Node(), LayoutModifierNode {
    var onPlaced: ((Any?) -> Any?)? = null
    var active: Boolean = false

    /**
     * With false, Compose does not invalidate this node automatically when it is updated, so
     * changes to the fields take effect only on an explicit invalidation or relayout.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val p = measurable.measure(constraints)
        return layout(p.width, p.height, placementBlock = DispatchLambda(this@CallbackModifierNode, p, 1))
    }
}
