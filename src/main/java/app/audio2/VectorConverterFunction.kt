/*
 * A single function object whose behavior is fixed by the constructor index. Indices 0–6 and 10–12
 * return Unit. Indices 7–9 pass the argument through, either cast or as is. Indices 13 and 14 run
 * a side effect. Index 15 and above convert Compose values to animation vectors, mostly in to/from
 * pairs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.audio2

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class VectorConverterFunction(private val index: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? = when (index) {
        0 -> kotlin.Unit
        1 -> kotlin.Unit
        2 -> kotlin.Unit
        3 -> kotlin.Unit
        4 -> kotlin.Unit
        5 -> kotlin.Unit
        6 -> kotlin.Unit
        // The as? cast yields null, not an exception, when the argument is not that dispatcher
        // type.
        7 -> p1 as? CoroutineDispatcher
        8 -> p1 as? ExecutorCoroutineDispatcher
        9 -> p1
        10 -> kotlin.Unit
        11 -> kotlin.Unit
        12 -> kotlin.Unit
        // Hard casts like this one throw ClassCastException when given the wrong argument type.
        13 -> {
            (p1 as SeekableTransitionState<*>).onTotalDurationChanged()
            kotlin.Unit
        }
        14 -> {
            (p1 as Function0<*>).invoke()
            kotlin.Unit
        }
        15 -> AnimationVector1D(p1 as Float)
        16 -> AnimationVector1D((p1 as Int).toFloat())
        17 -> (p1 as AnimationVector1D).value.toInt()
        18 -> AnimationVector1D((p1 as Dp).value)
        19 -> Dp((p1 as AnimationVector1D).value)
        // After the first cast, p1 is smart-cast, so p1.y needs no second cast.
        20 -> AnimationVector2D((p1 as DpOffset).x.value, p1.y.value)
        21 -> androidx.compose.ui.unit.DpOffset(androidx.compose.ui.unit.Dp((p1 as AnimationVector2D).v1),
        androidx.compose.ui.unit.Dp(p1.v2))
        22 -> AnimationVector2D((p1 as Size).width, p1.height)
        23 -> androidx.compose.ui.geometry.Size((p1 as AnimationVector2D).v1, p1.v2)
        24 -> AnimationVector2D((p1 as Offset).x, p1.y)
        25 -> androidx.compose.ui.geometry.Offset((p1 as AnimationVector2D).v1, p1.v2)
        26 -> AnimationVector2D((p1 as IntOffset).x.toFloat(), p1.y.toFloat())
        // Math.round on a Float returns an Int and rounds halves upward: 2.5f becomes 3, and -2.5f
        // becomes -2.
        27 -> androidx.compose.ui.unit.IntOffset(Math.round((p1 as AnimationVector2D).v1), Math.round(p1.v2))
        28 -> AnimationVector2D((p1 as IntSize).width.toFloat(), p1.height.toFloat())
        else -> androidx.compose.ui.unit.IntSize(Math.round((p1 as AnimationVector2D).v1).coerceAtLeast(0), Math.round(p1.v2).coerceAtLeast(0))
    }
}
