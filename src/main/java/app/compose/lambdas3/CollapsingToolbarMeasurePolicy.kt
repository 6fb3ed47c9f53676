/*
 * Lays out a one-row toolbar of four children. It measures the first two children (leading and
 * trailing actions) without minimum sizes, centers the leading one horizontally and pins the
 * trailing one to the right edge. It then gives the third and fourth children exact widths that
 * fill the gaps left after padding. The row takes the full max width and the tallest child's
 * height, and CollapsingToolbarPlacement in its vertical-centering mode positions the children.
 */
package app.compose.lambdas3

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class CollapsingToolbarMeasurePolicy(
    val horizontalPadding: Dp
) : MeasurePolicy
{
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val paddingPx = horizontalPadding.roundToPx()
        val unboundedConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val leadingActionsPlaceable = measurables[0]
            .measure(unboundedConstraints)
        // Children are read by index, so the layout needs at least four measurables; with fewer it
        // throws IndexOutOfBoundsException.
        val trailingActionsPlaceable = measurables[1]
            .measure(unboundedConstraints)

        val leadingActionsPosition = ((constraints.maxWidth - leadingActionsPlaceable.width) / 2).coerceAtLeast(0)
        val midItemsPosition = leadingActionsPosition + leadingActionsPlaceable.width
        val trailingActionsPosition = constraints.maxWidth - trailingActionsPlaceable.width

        val groupedActionsSpacerWidth = (leadingActionsPosition - paddingPx).coerceAtLeast(0)

        val groupedActionsSpacerPosition = midItemsPosition + paddingPx

        // Example: maxWidth 400, leading 100 wide, trailing 80 and padding 16 put the leading
        // actions at 150 and the grouped spacer (134 wide) at 266, so this width is 320 - 16 - 266
        // = 38.
        val midItemsSpacerWidth = (trailingActionsPosition - paddingPx - groupedActionsSpacerPosition)
            .coerceAtLeast(0)

        val groupedActionsSpacerPlaceable = measurables[2].measure(
            Constraints(
                minWidth = groupedActionsSpacerWidth,
                maxWidth = groupedActionsSpacerWidth,
            )
        )

        val midItemsSpacerPlaceable = measurables[3].measure(
            Constraints(
                minWidth = midItemsSpacerWidth,
                maxWidth = midItemsSpacerWidth,
            )
        )

        val height = maxOf(
            leadingActionsPlaceable.height,
            trailingActionsPlaceable.height,
            groupedActionsSpacerPlaceable.height,
            midItemsSpacerPlaceable.height
        )

        return layout(constraints.maxWidth, height, placementBlock = CollapsingToolbarPlacement(
            groupedActionsSpacerPlaceable,
            height,
            leadingActionsPlaceable,
            leadingActionsPosition,
            midItemsSpacerPlaceable,
            groupedActionsSpacerPosition,
            trailingActionsPlaceable,
            trailingActionsPosition
        ))
    }

}
