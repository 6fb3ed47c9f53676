/*
 * Wraps a BackdropScaffoldState as a launchable suspend block whose single step is suspending on
 * the state's reveal().
 */
package app.compose.lambda

import androidx.compose.material.BackdropScaffoldState

import kotlinx.coroutines.CoroutineScope

class BackdropRevealAction(private val state: BackdropScaffoldState): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        state.reveal()
    }
}
