package scrolling

import androidx.compose.runtime.MutableState

import kotlin.math.roundToInt

/**
 * Moves the enter-always toolbar: adds each scroll step, rounded to whole pixels, to its offset.
 */
class ConversationCallback(
    private val offsetY: MutableState<Int>,
)
{
    fun update(offset: Float)
    {
        offsetY.value += offset.roundToInt()
    }
}
