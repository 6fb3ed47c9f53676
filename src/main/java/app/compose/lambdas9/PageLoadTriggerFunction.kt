/*
 * Starts a page load from a lazy item in the given coroutine scope. Scope 0 runs
 * PreviousPageLoadLaunch and any other scope runs NextPageLoadLaunch, both with the same strategy.
 */
package app.compose.lambdas9

import androidx.compose.foundation.lazy.LazyItemScope
import com.syrino.android.data.contracts.PageLoadStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageLoadTriggerFunction(
    private val triggerPages: CoroutineScope?,
    private val pageToLoad: PageLoadStrategy,
    private val scope: Int
) : (LazyItemScope) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope) {
        when (scope) {
            // If the coroutine scope is null, the safe call skips the launch.
            0 -> triggerPages?.launch(block = PreviousPageLoadLaunch(pageToLoad))
            else -> triggerPages?.launch(block = NextPageLoadLaunch(pageToLoad))
        }
    }
}
