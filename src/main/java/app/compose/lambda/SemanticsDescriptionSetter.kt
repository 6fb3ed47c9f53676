/*
 * Fills a semantics node with an accessibility label and a click action, and is used as a
 * semantics block. The actionId picks among near-identical variants, and only one variant adds a
 * traversal order.
 */
package app.compose.lambda

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.traversalIndex

class SemanticsDescriptionSetter(
    val actionId: Int,
    val label: String,
    val onClick: () -> Unit,
): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        // Ids 0 to 3 and any id without its own branch produce the same semantics; only id 4
        // differs.
        when (actionId) {
            0 -> {
                it.contentDescription = label
                // The click action calls onClick and then returns true, which reports the action
                // as handled to accessibility services.
                it.onClick { onClick(); true }
            }
            1 -> {
                it.contentDescription = label
                it.onClick { onClick(); true }
            }
            2 -> {
                it.contentDescription = label
                it.onClick(action = { onClick(); true })
            }
            3 -> {
                it.contentDescription = label
                it.onClick { onClick(); true }
            }
            4 -> {
                // A traversal index of 1 places this node after siblings that keep the default
                // index of 0 when accessibility services move through the screen.
                it.traversalIndex = 1f
                it.contentDescription = label
                it.onClick { onClick(); true }
            }
            else -> {
                it.contentDescription = label
                it.onClick(action = { onClick(); true })
            }
        }
    }
}
