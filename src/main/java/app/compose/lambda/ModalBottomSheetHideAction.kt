/*
 * Wraps a ModalBottomSheetState as a launchable suspend block whose single step is suspending on
 * hide().
 */
package app.compose.lambda

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

class ModalBottomSheetHideAction(private val sheetState: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = sheetState.hide()
}
