/*
 * Computes, from the selection manager, which context-menu items are available for the text field,
 * stores that result in the given state and returns Unit.
 */
package app.compose.bridge

import androidx.compose.foundation.text.getContextMenuItemsAvailability
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState

suspend fun ContextMenuAvailabilityLoader(
    state: MutableState<Object?>,
    selectionManager: TextFieldSelectionManager): Unit? {
    state.value = getContextMenuItemsAvailability(selectionManager)
    return Unit
}
