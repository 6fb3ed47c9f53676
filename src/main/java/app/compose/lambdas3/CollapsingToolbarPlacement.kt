/*
 * Places toolbar children for one layout pass, with two placement routines packed into a single
 * lambda class. The public constructors fix the mode and what each generic slot holds, and invoke
 * casts the slots back to those types. A slot may therefore be read only as the type its mode's
 * constructor stored there.
 */
package app.compose.lambdas3

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarAlignmentData
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarData
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarParallaxData
import kotlin.math.roundToInt
import app.compose.previews2.CollapsingToolbarMeasurePolicy

/**
 * Mode 0 centers four placeables vertically in a row; mode 1 places the
 * collapsing toolbar children according to the current collapse progress.
 */
class CollapsingToolbarPlacement private constructor(
    @JvmField val mode: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val firstValue: Int,
    @JvmField val secondValue: Int,
    @JvmField val thirdValue: Int,
    @JvmField val fourthValue: Int
) : (Placeable.PlacementScope) -> Unit
{
    // The slots hold first=measurer, second=placeables, third=parentData, fourth=measureScope,
    // firstValue=width, secondValue=height, thirdValue=maxHeight and fourthValue=minHeight.
    constructor(
        measurer: CollapsingToolbarMeasurePolicy,
        placeables: ArrayList<Placeable>,
        parentData: ArrayList<Any?>,
        width: Int,
        height: Int,
        measureScope: MeasureScope,
        maxHeight: Int,
        minHeight: Int
    ) : this(1, measurer, placeables, parentData, measureScope, width, height, maxHeight, minHeight)

    // firstValue holds the row height, and the first placeable takes no x argument, so it is
    // always placed at x 0.
    constructor(
        first: Placeable,
        height: Int,
        second: Placeable,
        secondX: Int,
        third: Placeable,
        thirdX: Int,
        fourth: Placeable,
        fourthX: Int
    ) : this(0, first, second, third, fourth, height, secondX, thirdX, fourthX)

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            when (mode) {
                0 -> {
                    val height = firstValue
                    val firstItem = first as Placeable
                    val secondItem = second as Placeable
                    val thirdItem = third as Placeable
                    val fourthItem = fourth as Placeable
                    // Each child is centered vertically: a 24-pixel child in a 56-pixel row sits
                    // at y (56 - 24) / 2 = 16, and a child taller than the row gets a negative y.
                    firstItem.placeRelative(
                        0,
                        (height - firstItem.height) / 2
                    )
                    secondItem.placeRelative(secondValue, (height - secondItem.height) / 2)
                    thirdItem.placeRelative(thirdValue, (height - thirdItem.height) / 2)
                    fourthItem.placeRelative(fourthValue, (height - fourthItem.height) / 2)
                }
                else -> {
                    val measurer = first as CollapsingToolbarMeasurePolicy
                    val placeables = second as ArrayList<*>
                    val parentData = third as ArrayList<*>
                    val measureScope = fourth as MeasureScope
                    val progress = measurer.state.progress
                    placeables.forEachIndexed { index, item ->
                        val placeable = item as Placeable
                        // parentData is indexed in step with placeables, so it must be at least as
                        // long.
                        val data = parentData[index]
                        if (data is CollapsingToolbarData) {
                            // When a listener is set, it is called on every placement pass, before
                            // its child is positioned.
                            data.progressListener?.onProgressUpdate(progress)
                        }
                        if (data is CollapsingToolbarAlignmentData) {
                            val whenCollapsed = data.whenCollapsed
                            val whenExpanded = data.whenExpanded
                            // Both alignments are resolved inside the width-by-height box given to
                            // the measurer constructor.
                            val space = IntSize(firstValue, secondValue)
                            val collapsedOffset = whenCollapsed.align(
                                IntSize(placeable.width, placeable.height),
                                space,
                                measureScope.layoutDirection
                            )
                            // Interpolate between the collapsed and expanded alignment positions
                            val offset = collapsedOffset + (whenExpanded.align(
                                IntSize(placeable.width, placeable.height),
                                space,
                                measureScope.layoutDirection
                            ) - collapsedOffset) * progress
                            // This uses place rather than placeRelative because align has already
                            // applied layoutDirection, and a relative placement would mirror x
                            // again in right-to-left layouts.
                            placeable.place(offset.x, offset.y)
                        } else if (data is CollapsingToolbarParallaxData) {
                            // Example: maxHeight 200, minHeight 56 and progress 0.25 give a
                            // distance of 0.75 * 144 = 108, and a ratio of 0.5 then shifts the
                            // child up by 54.
                            val distance = (1 - progress) * (thirdValue - fourthValue)
                            var offsetY = (data.ratio * distance).roundToInt()
                            val collapsedMinHeight = data.collapsedMinHeight
                            if (collapsedMinHeight != null) {
                                // This caps the upward shift so that at least collapsedMinHeight
                                // pixels of the child stay visible below y 0.
                                offsetY = minOf(offsetY, placeable.height - collapsedMinHeight)
                            }
                            placeable.placeRelative(0, -offsetY)
                        } else {
                            // Children without recognized parent data go to the top-start corner.
                            placeable.placeRelative(0, 0)
                        }
                    }
                }
            }
        }
    }

}
