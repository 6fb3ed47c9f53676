/*
 * Places the child of a ruler-aligned layout, measuring it with fixed constraints inside the
 * placement scope, where ruler values can be read. Mode 0 fits it to the area between the four
 * rulers, and the other mode fits it to a strip outside one ruler. An absent ruler reads as 0 for
 * left and top and as the full width or height for right and bottom.
 */
package app.ui.lambdas

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.RectRulers
import androidx.compose.ui.unit.Constraints
import math.FloatRounding

class RectRulersPlacementLambda(
    val rulers: RectRulers,
    val maxWidth: Int,
    val maxHeight: Int,
    val measurable: Measurable,
    val mode: Int,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        when (mode) {
            0 -> {
                // Area between the rulers, clamped to the layout bounds
                var left = FloatRounding.roundToInt(with(scope) { rulers.left.current(0f) })
                // Left and top are clamped to [0, size], then right and bottom to [left, w] and
                // [top, h], so the fixed size below is never negative. Example: w 1080, h 2400,
                // top ruler 63.6 and bottom 2268 give a 1080×2204 child placed at (0, 64).
                if (left < 0) left = 0
                val w = maxWidth
                if (left > w) left = w
                var top = FloatRounding.roundToInt(with(scope) { rulers.top.current(0f) })
                if (top < 0) top = 0
                val h = maxHeight
                if (top > h) top = h
                var right = FloatRounding.roundToInt(with(scope) { rulers.right.current(w.toFloat()) })
                if (right < left) right = left
                if (right > w) right = w
                var bottom = FloatRounding.roundToInt(with(scope) { rulers.bottom.current(h.toFloat()) })
                if (bottom < top) bottom = top
                if (bottom > h) bottom = h
                val placeable = measurable.measure(constraints = Constraints.fixed(
                    width = right - left,
                    height = bottom - top,
                ))
                with(scope) { placeable.place(x = left, y = top) }
            }

            else -> {
                // Strip outside the rulers on the first side (left, top, right, bottom) that is inset
                val left = FloatRounding.roundToInt(with(scope) { rulers.left.current(0f) })
                val top = FloatRounding.roundToInt(with(scope) { rulers.top.current(0f) })
                val right = FloatRounding.roundToInt(with(scope) { rulers.right.current(maxWidth.toFloat()) })
                val bottom = FloatRounding.roundToInt(with(scope) { rulers.bottom.current(maxHeight.toFloat()) })
                var width = 0
                var height = 0
                var x = 0
                var y = 0
                // Sides are tested in order, and only the first inset side is used. Example: width
                // 1080, left 0, top 0 and right 1000 give an 80-wide, full-height strip at x 1000.
                // With no inset side, the child is 0×0 at (0, 0).
                when {
                    left > 0 -> {
                        width = left
                        height = maxHeight
                    }
                    top > 0 -> {
                        width = maxWidth
                        height = top
                    }
                    right < maxWidth -> {
                        width = maxWidth - right
                        height = maxHeight
                        x = right
                    }
                    bottom < maxHeight -> {
                        width = maxWidth
                        height = maxHeight - bottom
                        y = bottom
                    }
                }
                val placeable = measurable.measure(constraints = Constraints.fixed(
                    width = width,
                    height = height,
                ))
                with(scope) { placeable.place(x = x, y = y) }
            }
        }
    }
}
