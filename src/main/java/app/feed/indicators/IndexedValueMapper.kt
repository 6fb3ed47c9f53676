/*
 * Holds one Int and a mode, and its invoke casts obj to the type that mode expects before applying
 * the Int to it. Depending on the mode, it replaces the seventh component of an Indicators copy,
 * makes an index relative, builds a horizontal offset, sets semantics traversal order, sets an
 * image resource, adds, or throws an index error. An obj of another type throws
 * ClassCastException.
 */
package app.feed.indicators

import android.widget.ImageView
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import bindingPropertyRefs.IndexedItem
import com.syrino.android.features.indicators.api.Indicators
import io.intercom.android.sdk.ui.common.a

/** Applies the integer [value] in the way chosen by [mode]. */
class IndexedValueMapper(
    val value: Int,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? = when (mode) {
        0 -> {
            val indicators = obj as Indicators
            indicators.copy(
                indicators.component1(),
                indicators.component2(),
                indicators.component3(),
                indicators.component4(),
                indicators.component5(),
                indicators.component6(),
                value,
                indicators.component8(),
            )
        }
        // Turns an absolute index into one relative to value: index 5 with value 2 gives 3, and
        // smaller indexes give negative results.
        1 -> (obj as IndexedItem).index - value
        2 -> (obj as LazyStaggeredGridItemInfo).index - value
        3 -> {
            obj as Density
            IntOffset(value, 0)
        }
        4 -> {
            obj as Int
            value
        }
        5 -> {
            (obj as SemanticsPropertyReceiver).traversalIndex = value + 1f
            Unit
        }
        6 -> {
            (obj as SemanticsPropertyReceiver).traversalIndex = 12f + value
            Unit
        }
        7 -> value + (obj as Int)
        8 -> value + (obj as Int)
        9 -> {
            (obj as ImageView).setImageResource(value)
            Unit
        }
        10 -> a(value, obj as Int)
        11 -> {
            obj as Int
            // Casts obj only to check its type; if the cast passes, the call throws with value as
            // the reported index.
            throw IndexOutOfBoundsException("Sequence doesn't contain element at index $value.")
        }
        12 -> {
            obj as Int
            throw IndexOutOfBoundsException("Collection doesn't contain element at index $value.")
        }
        13 -> value + (obj as Int)
        else -> value + (obj as Int)
    }
}
