package ui.text

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlin.math.ceil

class OverflowMeasurer(
    val maxLines: Int,
    val suffixWidth: Int,
    val ellipsisWidth: Int,
    val isExpanded: MutableState<Boolean>,
    val hasOverflow: MutableState<Boolean>,
    val lineEndIndex: MutableIntState,
    val suffixOffset: MutableIntState,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val textLayoutResult = p1 as TextLayoutResult
        // Only a collapsed layout that overflowed updates the states. Otherwise the previous
        // values stay.
        if (isExpanded.value.not() && textLayoutResult.hasVisualOverflow) {
            hasOverflow.value = true
            // maxLines - 1 is the last visible line, so maxLines must be at least 1.
            lineEndIndex.intValue = textLayoutResult.getLineEnd(maxLines - 1)
            val remainingSuffixWidth = textLayoutResult.size.width - textLayoutResult.getLineRight(maxLines - 1)

            /**
             * If remainingSuffixWidth is greater than suffixWidth, don't add additional spaces.
             * Otherwise, calculate the number of spaces needed by dividing the difference in
             * width between remainingSuffixWidth and suffixWidth by ellipsisWidth.
             */
            suffixOffset.intValue = if (remainingSuffixWidth > suffixWidth) {
                0
            } else {
                // The width gap is a Float, so ceil rounds up. For example, suffix 50, free 20.5
                // and ellipsis 8 give 29.5 / 8 = 3.69, which becomes 4.
                ceil((suffixWidth - remainingSuffixWidth) / ellipsisWidth).toInt()
            }
        }
    }
}
