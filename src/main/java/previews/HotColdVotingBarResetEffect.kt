/*
 * When voting is off, collapses the bar and sets the offset to -1; while voting, both states are
 * left untouched.
 */
package previews

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

suspend fun HotColdVotingBarResetEffect(
    isVoting: Boolean,
    isExpanded: MutableState<Boolean>,
    offset: MutableFloatState,
) {
    if (isVoting.not()) {
        isExpanded.value = false
        offset.floatValue = -1f
    }
}
