/*
 * Fills a lazy list with one row per string in the holder, handing each row's index to
 * InfiniteItemTextFunction.
 */
package app.compose.lambdas9

import androidx.compose.foundation.lazy.LazyListScope

class InfiniteItemsFunction(
    private val infiniteItems: InfiniteItemsHolder,
    private val scope: Int
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val items = infiniteItems.items

        // The row count is read once, when this content block runs.
        lazyListScope.items(count = items.size) { index ->
            InfiniteItemTextFunction(items, scope)(this, index)
        }
    }
}
