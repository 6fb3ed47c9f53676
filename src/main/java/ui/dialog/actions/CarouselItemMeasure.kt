/*
 * Measures one carousel item against the current strategy. An invalid strategy gives a zero-size
 * layout. Otherwise the item is measured with its main-axis extent fixed to the strategy's item
 * size, while the cross axis keeps the parent's bounds. The pager's orientation picks which axis
 * is fixed. The layout direction, and a fraction derived from the item index and the current page,
 * go on to the placement block along with the draw info and clip shape.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.dialog.actions

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material3.carousel.CarouselItemDrawInfoImpl
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.carousel.Strategy
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import app.compose.lambdas8.EmptyPlacementBlock
import app.compose.placement.CarouselPlacementBlock
import kotlin.math.roundToInt

/**
 * Measure block for a carousel item: sizes the item along the main axis to the
 * strategy's item size and hands placement to [CarouselPlacementBlock].
 */
internal class CarouselItemMeasure(
    private val strategyProvider: () -> Strategy,
    private val state: CarouselState,
    private val index: Int,
    private val drawInfo: CarouselItemDrawInfoImpl,
    private val clipShape: Shape,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // The strategy is read from the provider on every measure pass, so each pass uses whatever
        // strategy the provider yields at that moment.
        val strategy = strategyProvider.invoke()
        if (!strategy.isValid) {
            // The measurable is never measured on this path, and the item reports a 0x0 size.
            return scope.layout(0, 0, placementBlock = EmptyPlacementBlock(7))
        }
        val isVertical = state.pagerState.layoutInfo.orientation == Orientation.Vertical
        val isRtl = scope.layoutDirection == LayoutDirection.Rtl
        val mainAxisSize = strategy.itemMainAxisSize
        // The main axis is pinned because min and max both get the rounded item size. For example,
        // 123.6 rounds to 124 for both bounds, so the child takes exactly that extent. The
        // cross-axis bounds pass through unchanged.
        val placeable: Placeable = measurable.measure(
            if (isVertical) {
                constraints.copy(
                    constraints.minWidth,
                    constraints.maxWidth,
                    mainAxisSize.roundToInt(),
                    mainAxisSize.roundToInt()
                )
            } else {
                constraints.copy(
                    mainAxisSize.roundToInt(),
                    mainAxisSize.roundToInt(),
                    constraints.minHeight,
                    constraints.maxHeight
                )
            }
        )
        val currentPage = state.pagerState.currentPage
        // The fraction is 1 for the current page. A non-current item at index 0 gets 0, and any
        // other non-current item gets 1/index. For example, index 4 gives 0.25 whichever page is
        // current.
        val fraction = if (index != currentPage) {
            if (index == 0) 0f else 1f / index
        } else {
            1f
        }
        // The layout takes its size from the placeable, and all placement inputs are bundled into
        // CarouselPlacementBlock, which runs at placement time.
        return scope.layout(
            placeable.width,
            placeable.height,
            placementBlock = CarouselPlacementBlock(placeable, fraction, state, strategy, index, isVertical, drawInfo, clipShape, isRtl)
        )
    }
}
