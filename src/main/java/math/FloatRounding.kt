package math

import kotlin.math.roundToInt

/** Float-to-pixel rounding used by the layout lambdas: to the nearest integer, ties upward. */
object FloatRounding
{
    fun roundToInt(value: Float): Int = value.roundToInt()
}
