/*
 * Adapts a no-argument suspend block to a function of a CoroutineScope, ignoring the scope.
 */
package composer

import kotlinx.coroutines.CoroutineScope

class SuspendBlock constructor(private val block: suspend () -> Unit) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? = block()
}
