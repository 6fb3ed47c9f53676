// The override scope of the modal wide navigation rail is internal to Material 3.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas8

import androidx.compose.material3.ModalWideNavigationRailOverrideScope

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that collapses the modal wide navigation rail; it suspends until the rail has
 * settled.
 */
internal class WideNavigationRailExpandCollector(private val overrideScope: ModalWideNavigationRailOverrideScope) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = overrideScope.state.collapse()
}
