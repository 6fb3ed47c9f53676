package app.compose.previews2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

import app.compose.lambdas3.CollapsingToolbarPlacement

import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState

import kotlin.math.roundToInt

/**
 * Measures the toolbar's children at their own heights: the tallest sets the expanded height and
 * the smallest the collapsed height. The toolbar is as tall as the state's current height, and
 * CollapsingToolbarPlacement places the children for the current progress.
 */
class CollapsingToolbarMeasurePolicy(
    val state: CollapsingToolbarState,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val childConstraints = constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity)
        val placeables = ArrayList<Placeable>(measurables.size)
        val parentData = ArrayList<Any?>(measurables.size)
        measurables.forEach {
            placeables += it.measure(childConstraints)
            parentData += it.parentData
        }

        val maxHeight = placeables.maxOfOrNull { it.height } ?: 0
        val minHeight = placeables.minOfOrNull { it.height } ?: 0
        state.updateBounds(minHeight, maxHeight)

        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = state.height.roundToInt().coerceIn(constraints.minHeight, constraints.maxHeight)
        return layout(
            width,
            height,
            placementBlock = CollapsingToolbarPlacement(this@CollapsingToolbarMeasurePolicy, placeables, parentData, width, height, this, maxHeight, minHeight),
        )
    }
}
