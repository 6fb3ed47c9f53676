package app.compose.lambda

import androidx.compose.material.DrawerState

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that closes the modal drawer; it suspends until the close animation ends.
 */
class DrawerCloseAction(private val drawerState: DrawerState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = drawerState.close()
}
