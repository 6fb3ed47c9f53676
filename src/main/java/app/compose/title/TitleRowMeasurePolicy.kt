/*
 * Lays out a title bar from exactly three children in leading, middle, trailing order. Leading and
 * trailing are measured under one shared width cap, taken from the wider of their min intrinsic
 * widths and kept under half the bar. The middle child gets the width left after reserving that
 * cap twice. The bar is always as wide as the maximum width allowed and as tall as its tallest
 * child. TitlePlacementBlock then positions the results.
 */
package app.compose.title

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.compose.lambdas8.TitlePlacementBlock
import com.syrino.android.extensions.half
import kotlin.math.max

object TitleRowMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Children are read by index, so fewer than three measurables throws
        // IndexOutOfBoundsException, and any beyond the third are never measured.
        val leadingContentMeasurable = measurables[0]
        val midContentMeasurable = measurables[1]
        val trailingContentMeasurable = measurables[2]

        // Leading and trailing content both get the larger of their min intrinsic widths,
        // kept below half of the available width; the middle content gets the rest.
        val iconRowMinIntrinsicWidth =
            maxOf(
                leadingContentMeasurable.minIntrinsicWidth(constraints.maxHeight),
                trailingContentMeasurable.minIntrinsicWidth(constraints.maxHeight)
            )

        // Example: with min intrinsic widths of 48 and 96 and a maxWidth whose half() is 180, the
        // cap is min(96, 179) = 96.
        val iconRowMaxWidth =
            iconRowMinIntrinsicWidth.coerceAtMost(constraints.maxWidth.half() - 1)

        // Measure the leading and trailing content with that maximum width.
        val navigationIconPlaceable =
            leadingContentMeasurable.measure(
                constraints.copy(
                    maxWidth = iconRowMaxWidth
                )
            )
        val actionIconPlaceable =
            trailingContentMeasurable.measure(
                constraints.copy(
                    maxWidth = iconRowMaxWidth
                )
            )

        // Width is reserved on both sides using the shared cap, not each placeable's measured
        // width. With maxWidth 360 and a cap of 96, this leaves 360 - 192 = 168 for the middle,
        // even if the leading content is only 48 wide.
        val remainingWidth = constraints.maxWidth - (iconRowMaxWidth * 2)

        // Measure the middle content with the remaining width.
        val titlePlaceable =
            midContentMeasurable.measure(
                constraints.copy(
                    maxWidth = remainingWidth
                )
            )

        // The bar height is the tallest of the three measured children.
        val layoutHeight =
            max(
                navigationIconPlaceable.height,
                max(
                    titlePlaceable.height,
                    actionIconPlaceable.height
                )
            )
        val layoutWidth = constraints.maxWidth

        // The placement block gets the bar width, the bar height and the shared cap along with the
        // three placeables.
        return layout(
            width = layoutWidth,
            height = layoutHeight,
            placementBlock = TitlePlacementBlock(navigationIconPlaceable,
                                                 layoutHeight,
                                                 titlePlaceable,
                                                 layoutWidth,
                                                 actionIconPlaceable,
                                                 iconRowMaxWidth)
        )

    }
}
