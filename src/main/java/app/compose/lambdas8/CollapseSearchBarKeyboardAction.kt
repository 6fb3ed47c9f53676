/*
 * Suspend callback that hides the software keyboard when the search bar is heading to Collapsed;
 * the scope argument is never read.
 */
package app.compose.lambdas8

import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SearchBarValue
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlinx.coroutines.CoroutineScope

class CollapseSearchBarKeyboardAction(
    val state: SearchBarState,
    val keyboardController: SoftwareKeyboardController?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Checking the target value hides the keyboard as soon as the collapse starts; a null
        // controller leaves nothing to hide.
        if (state.targetValue == SearchBarValue.Collapsed) {
            keyboardController?.hide()
        }
    }
}
