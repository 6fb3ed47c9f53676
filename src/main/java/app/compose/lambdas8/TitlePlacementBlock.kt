package app.compose.lambdas8

import androidx.compose.ui.layout.Placeable

/**
 * Places the title row's three parts (see TitleRowMeasurePolicy): the leading content at the start,
 * the middle content after the leading slot of [slotWidth], the trailing content against the end.
 * Each part is centred vertically in [layoutHeight].
 */
class TitlePlacementBlock(
    private val leadingPlaceable: Placeable,
    private val layoutHeight: Int,
    private val middlePlaceable: Placeable,
    private val layoutWidth: Int,
    private val trailingPlaceable: Placeable,
    private val slotWidth: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            leadingPlaceable.placeRelative(0, (layoutHeight - leadingPlaceable.height) / 2)
            middlePlaceable.placeRelative(slotWidth, (layoutHeight - middlePlaceable.height) / 2)
            trailingPlaceable.placeRelative(layoutWidth - trailingPlaceable.width, (layoutHeight - trailingPlaceable.height) / 2)
        }
    }
}
