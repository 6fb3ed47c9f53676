/*
 * A single callback type that updates one MutableState, with runner choosing how the argument is
 * read: it toggles an id in a set, stores a layout's size, clears a flag, or stores a boolean or
 * its negation.
 */
package app.compose.lambdas10

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import com.syrino.android.data.contracts.PageLoadResult

class StateUpdateCallback(
    val state: MutableState<Any?>,
    val runner: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (runner) {
            0 -> {
                // Toggles membership. If the id is in the set it is removed, otherwise it is
                // added. For example, {1, 2} given 2 becomes {1}, and given 3 becomes {1, 2, 3}.
                val selected = p1 as Long
                state.value = if ((state.value as Set<Long>).contains(selected)) {
                    (state.value as Set<Long>) - selected
                } else {
                    (state.value as Set<Long>) + selected
                }
            }
            1 -> {
                val coordinates = p1 as LayoutCoordinates
                state.value = Size(
                    coordinates.size.width.toFloat(),
                    coordinates.size.height.toFloat(),
                )
            }
            2 -> {
                val coordinates = p1 as LayoutCoordinates
                state.value = Size(
                    coordinates.size.width.toFloat(),
                    coordinates.size.height.toFloat(),
                )
            }
            // Any page-load result sets the state to false.
            3 -> {
                val result = p1 as PageLoadResult
                state.value = false
            }
            4 -> {
                state.value = p1 as Boolean
            }
            else -> {
                state.value = !(p1 as Boolean)
            }
        }
    }
}
