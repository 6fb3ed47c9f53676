/*
 * Builds two previews of the vertical infinite-loading component over one item holder, and also
 * acts as the page-loader callback those previews hand over. The spinner preview gives only rows
 * and above-content slots. The button preview forces the header and footer on and adds previous
 * and next loaders, built from this class with scopes 1 and 2. When invoked, the scope chooses
 * which edge gets a single item. That item is keyed from the first or last string and runs a
 * ConversationCallback with the trigger.
 */
package app.compose.lambdas9

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose.lambdas3.ConversationCallback
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

class InfinitePreviewFunction(
    private val infiniteItems: InfiniteItemsHolder,
    private val scope: Int
) : (LazyListScope, (Any) -> Unit) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun VerticalInfinitePreviewWithSpinner() {
        // Header and footer flags keep their defaults here
        val model = InfiniteLoadingModel(
            infiniteItems = infiniteItems,
            reverseLayout = false,
        )

        VerticalInfiniteLoadingComponent(
            model = model,
            pageItemsBlock = remember(infiniteItems) { InfiniteItemsFunction(infiniteItems, 0) },
            aboveFirstPageContent = remember { InfiniteLoadingSlotFunction(0) as LazyListScope.() -> Unit },
            aboveLoadFromPreviousPage = remember { InfiniteLoadingSlotFunction(1) as LazyListScope.() -> Unit }
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun VerticalInfinitePreviewWithButton() {
        val model = InfiniteLoadingModel(
            infiniteItems = infiniteItems,
            alwaysShowHeader = true,
            alwaysShowFooter = true,
            reverseLayout = false,
        )

        VerticalInfiniteLoadingComponent(
            model = model,
            pageItemsBlock = remember(infiniteItems) { InfiniteItemsFunction(infiniteItems, 1) },
            aboveFirstPageContent = remember { InfiniteLoadingSlotFunction(2) as LazyListScope.() -> Unit },
            onLoadFromPreviousPage = remember(infiniteItems) { InfinitePreviewFunction(infiniteItems, 1) },
            onLoadFromNextPage = remember(infiniteItems) { InfinitePreviewFunction(infiniteItems, 2) },
            aboveLoadFromPreviousPage = remember { InfiniteLoadingSlotFunction(3) as LazyListScope.() -> Unit }

        )
    }

    override fun invoke(lazyListScope: LazyListScope, pageLoaderTrigger: (Any) -> Unit) {
        when (scope) {
            // Example: items [a, b] give the key previous_a, while an empty list gives
            // previous_null because firstOrNull returns null.
            1 -> lazyListScope.item(key = "previous_${infiniteItems.items.firstOrNull()}"){ ConversationCallback(pageLoaderTrigger, 7)() }
            else -> lazyListScope.item(key = "next_${infiniteItems.items.lastOrNull()}"){ ConversationCallback(pageLoaderTrigger, 6)() }
        }
    }
}
