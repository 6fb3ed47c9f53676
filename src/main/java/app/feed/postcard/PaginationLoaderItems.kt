/*
 * Renders the "load more" and "load previous" buttons for one comment thread as items in a lazy
 * list. Each call adds one item whose key comes from the identity of the held model. Its button
 * shows loading while that direction's load strategy is fetching. A tap passes the same model to
 * the caller's trigger. The caller decides where in the list each loader goes by the order in
 * which it calls these methods on the scope.
 */
package app.feed.postcard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.detail.comments.compose.PaginationButton
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel
import com.syrino.android.features.feed.screens.compose.LoaderBottomPadding

/**
 * Binds one thread model and one contrast style. Every loader it adds points at that same thread.
 */
class PaginationLoaderItems(
    private val model: CommentThreadPageableModel,
    private val style: ContrastStyle,
) {
    /**
     * Adds the item that asks for the next page, spaced from the comments above it and from the
     * list's bottom edge.
     */
    fun moreCommentsLoader(
        scope: LazyListScope,
        pageLoaderTrigger: (CommentThreadPageableModel) -> Unit,
    ) {
        // Lazy list keys must be unique within the list, so each loader key includes its thread's
        // model.
        scope.item(key = "more_comments_loader_${System.identityHashCode(model)}") {
            // Remembering with the trigger as key keeps the same click lambda across
            // recompositions until a different trigger is passed in.
            PaginationButton(
                modifier = Modifier.padding(
                    top = MNTheme.spaces.spacing100,
                    bottom = LoaderBottomPadding
                ),
                label = stringResource(R.string.load_more_comments),
                loading = model.nextPageLoadStrategy.isFetching,
                // A tap hands this thread's model to the trigger.
                onClick = remember(pageLoaderTrigger) { { pageLoaderTrigger(model) } },
                style = style,
            )
        }
    }

    fun previousCommentsLoader(
        scope: LazyListScope,
        pageLoaderTrigger: (CommentThreadPageableModel) -> Unit,
    ) {
        // This key uses a different prefix from the next-page loader, so both loaders of one
        // thread can sit in the same list.
        scope.item(key = "previous_comments_loader_${System.identityHashCode(model)}") {
            // This button has only bottom spacing, since it sits above the thread's older
            // comments. Its spinner follows the previous-page strategy.
            PaginationButton(
                modifier = Modifier.padding(bottom = MNTheme.spaces.spacing100),
                label = stringResource(R.string.load_previous_comments),
                loading = model.previousPageLoadStrategy.isFetching,
                onClick = remember(pageLoaderTrigger) { { pageLoaderTrigger(model) } },
                style = style,

            )
        }
    }
}
