package app.compose.lambdas8

import androidx.compose.runtime.mutableIntStateOf

/**
 * Two observable counts of a list: the total item count ([firstState]) and the visible item count
 * ([secondState]). A saver stores them as a two-entry list in that order.
 */
class IntPairState {
    val firstState = mutableIntStateOf(0)
    val secondState = mutableIntStateOf(0)

    var totalItemCount: Int
        get() = firstState.intValue
        set(value) { firstState.intValue = value }

    var visibleItemCount: Int
        get() = secondState.intValue
        set(value) { secondState.intValue = value }
}
