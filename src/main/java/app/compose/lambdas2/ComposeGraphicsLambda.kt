/*
 * Implements many Compose lambdas in one class, with switchId selecting the lambda and each branch
 * reading the wrapped State when it is called. Some branches set the graphics-layer translation or
 * alpha, and some draw a line or a filled rectangle. Some compute a horizontal IntOffset, and the
 * rest pass the argument to a function held in the State. Every branch casts both the State value
 * and p1, so a mismatched type throws ClassCastException.
 */
package app.compose.lambdas2

import androidx.compose.material.SwitchKt
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

// Layer, draw and offset lambdas reading a State; switchId selects the lambda.
class ComposeGraphicsLambda(val state: State<*>, val switchId: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (switchId) {
            0 -> {
                val value = state.value
                val scope = p1 as GraphicsLayerScope
                // The value is scaled by density into pixels; for example, 4 at density 2.5 gives
                // translationX 10.
                scope.translationX = scope.density * (value as Number).toFloat()
                Unit
            }

            // This branch and branches 11, 12, 13 and the default only call the function stored in
            // the State, so that value must be a function of the matching type.
            1 -> {
                (state.value as (Offset) -> Unit).invoke(p1 as Offset)
            }

            2 -> {
                val value = state.value
                val widthPx = (p1 as DrawScope).toPx(SwitchKt.a)
                val strokeWidthPx = p1.toPx(SwitchKt.b)
                // Insetting both ends by half the stroke keeps the round caps inside the width:
                // with width 40 px and stroke 4 px, the line runs from x=2 to x=38 along the
                // vertical center.
                val halfStrokePx = strokeWidthPx / 2
                p1.drawLine(value as Color, Offset(halfStrokePx, p1.center.y), Offset((widthPx - halfStrokePx), p1.center.y), strokeWidth = strokeWidthPx, cap = StrokeCap.Round)
                Unit
            }

            3 -> {
                val value = state.value
                // Rounds the Dp to whole pixels and offsets only horizontally, so y is always 0.
                IntOffset((p1 as Density).roundToPx(value as Dp), 0)
            }

            4 -> {
                val value = state.value
                // An Unspecified color skips drawing, so nothing is painted.
                if (value as Color != Color.Unspecified) (p1 as DrawScope).drawRect(color = value as Color)
                Unit
            }

            5 -> {
                val value = state.value
                (p1 as GraphicsLayerScope).alpha = (value as Number).toFloat()
                Unit
            }

            6 -> {
                val value = state.value
                (p1 as GraphicsLayerScope).alpha = (value as Number).toFloat()
                Unit
            }

            7 -> {
                val value = state.value
                IntOffset((p1 as Density).roundToPx(value as Dp), 0)
            }

            8 -> {
                val value = state.value
                (p1 as GraphicsLayerScope).alpha = (value as Number).toFloat()
                Unit
            }

            9 -> {
                val value = state.value
                (p1 as GraphicsLayerScope).alpha = (value as Number).toFloat()
                Unit
            }

            10 -> {
                val value = state.value
                (p1 as GraphicsLayerScope).alpha = (value as Number).toFloat()
                Unit
            }

            11 -> {
                (state.value as (Offset) -> Unit).invoke(p1 as Offset)
            }

            12 -> {
                (state.value as (Float) -> Unit).invoke(p1 as Float)
            }

            13 -> {
                (state.value as (Offset) -> Offset).invoke(p1 as Offset)
            }

            else -> {
                (state.value as (Float) -> Number).invoke(p1 as Float).toFloat()
            }
        }
    }
}
