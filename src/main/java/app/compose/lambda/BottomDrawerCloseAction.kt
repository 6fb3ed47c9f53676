package app.compose.lambda

import androidx.compose.material.BottomDrawerState

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that closes the bottom drawer; it suspends until the close animation ends.
 */
class BottomDrawerCloseAction(private val drawerState: BottomDrawerState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = drawerState.close()
}
