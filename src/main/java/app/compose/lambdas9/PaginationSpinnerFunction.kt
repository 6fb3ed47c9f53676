/*
 * Adds the default spinner for one pagination edge to a lazy list. Scopes 0 and 2 use the
 * previous-page strategy and key, and any other scope uses the next-page ones.
 */
package app.compose.lambdas9

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner

class PaginationSpinnerFunction(
    private val model: InfiniteLoadingModel<*, *>,
    private val scope: Int
) : (LazyListScope, (Any) -> Unit) -> Unit {

    override fun invoke(lazyListScope: LazyListScope, trigger: (Any) -> Unit) {
        // When the chosen strategy is null, the elvis return exits before any key is read, so no
        // spinner is added.
        val strategy = when (scope) {
            0, 2 -> model.pageableModel.previousPageLoadStrategy
            else -> model.pageableModel.nextPageLoadStrategy
        } ?: return
        val key = when (scope) {
            0, 2 -> model.pageableModel.previousPageKey
            else -> model.pageableModel.nextPageKey
        }
        lazyListScope.defaultSpinner(key, strategy)
    }
}
