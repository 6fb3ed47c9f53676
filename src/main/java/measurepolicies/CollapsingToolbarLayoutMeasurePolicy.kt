package measurepolicies

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection

import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.collapsingtoolbar.ScrollStrategy

/**
 * The first child is the toolbar and the rest are the body. The toolbar sits at the top, moved by
 * the layout state's offset; the body follows right below it. With ExitUntilCollapsed the collapsed
 * toolbar always stays, so the body is measured for the space below it.
 */
class CollapsingToolbarLayoutMeasurePolicy(
    private val scrollStrategy: ScrollStrategy,
    private val toolbarState: CollapsingToolbarState,
    private val state: CollapsingToolbarLayoutState,
    val layoutDirection: LayoutDirection,
) : MeasurePolicy
{
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult
    {
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val toolbar = measurables.first().measure(looseConstraints)

        val reserved = if (scrollStrategy == ScrollStrategy.ExitUntilCollapsed) toolbarState.minHeight else 0
        val bodyConstraints = if (constraints.hasBoundedHeight)
        {
            looseConstraints.copy(maxHeight = (constraints.maxHeight - reserved).coerceAtLeast(0))
        }
        else
        {
            looseConstraints
        }
        val bodies = measurables.drop(1).map { it.measure(bodyConstraints) }

        val width = maxOf(toolbar.width, bodies.maxOfOrNull { it.width } ?: 0)
            .coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight
        else toolbar.height + (bodies.maxOfOrNull { it.height } ?: 0)

        val offsetY = state.offsetYState.value
        return layout(width, height)
        {
            bodies.forEach { it.placeRelative(0, toolbar.height + offsetY) }
            toolbar.placeRelative(0, offsetY)
        }
    }
}
