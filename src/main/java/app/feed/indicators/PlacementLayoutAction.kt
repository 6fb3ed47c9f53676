package app.feed.indicators

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import com.syrino.android.features.indicators.api.Indicators

/**
 * Either replaces the feed id lists of the indicators (keeping the current ones where a list is null)
 * or places the given placeables at their offsets.
 */
class PlacementLayoutAction(
    private val placeables: List<*>?,
    private val lazyPlaceables: List<*>?,
    private val mode: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? = when (mode) {
        // A null list keeps the current lastSeenFeedIds or topFeedIds, while an empty list
        // replaces them. The List<String> cast does not check the elements.
        0 -> {
            val indicators = obj as Indicators
            indicators.copy(
                indicators.component1(),
                (placeables ?: indicators.lastSeenFeedIds) as List<String>,
                (lazyPlaceables ?: indicators.topFeedIds) as List<String>,
                indicators.component4(),
                indicators.component5(),
                indicators.component6(),
                indicators.component7(),
                indicators.component8(),
            )
        }
        else -> {
            val scope = obj as Placeable.PlacementScope
            with(scope) {
                // Fixed placements go first and lazy ones after them, so at equal z-index the lazy
                // ones draw on top.
                if (placeables != null) {
                    for (i in placeables.indices) {
                        val (placeable, offset) = placeables[i] as Pair<Placeable, IntOffset>
                        placeable.place(offset)
                    }
                }
                if (lazyPlaceables != null) {
                    for (i in lazyPlaceables.indices) {
                        val (placeable, offset) = lazyPlaceables[i] as Pair<Placeable, (() -> IntOffset)?>
                        // A null offset provider places the child at IntOffset.Zero. The provider
                        // is invoked during placement.
                        placeable.place(offset?.invoke() ?: IntOffset.Zero)
                    }
                }
            }
            Unit
        }
    }
}
