/*
 * Supplies the composable body of a pagination lazy-list item. From previousPage it chooses the
 * label, the load strategy whose fetching flag drives the loading state, and the side that gets
 * padding.
 */
package app.comments.actions

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.detail.comments.compose.PaginationButton
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel

internal class PaginationButtonItem(
    private val pageable: CommentThreadPageableModel,
    private val onLoadPage: (Any?) -> Unit,
    private val previousPage: Boolean
) {
    @Composable
    fun LazyItemScope.Content() {
        when (previousPage) {
            true -> {
                // The click hands this item's LazyItemScope to onLoadPage as its argument, and the
                // button shows loading while the previous-page strategy is fetching.
                PaginationButton(
                    stringResource(R.string.previous_replies_loader_text),
                    { onLoadPage(this@Content) },
                    pageable.previousPageLoadStrategy.isFetching,
                    Modifier.padding(bottom = MNTheme.spaces.spacing100)
                )
            }
            false -> {
                // Works like the previous-page branch, but tracks the next-page strategy and pads
                // on top instead of bottom.
                PaginationButton(
                    stringResource(R.string.more_replies_button),
                    { onLoadPage(this@Content) },
                    pageable.nextPageLoadStrategy.isFetching,
                    Modifier.padding(top = MNTheme.spaces.spacing100)
                )
            }
        }
    }
}
