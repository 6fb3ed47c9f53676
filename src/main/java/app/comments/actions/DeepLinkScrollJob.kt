package app.comments.actions

import com.syrino.android.features.detail.comments.compose.CommentThreadFragment

import kotlinx.coroutines.CoroutineScope

/**
 * No-op unless a deep-link target comment id is present and not yet consumed. Marks the deep link
 * consumed, locates the target reply by id, scrolls the list to its index offset by 2 and clears
 * the pending scroll target.
 */
internal class DeepLinkScrollJob(
    private val deepLinkId: Long?,
    private val fragment: CommentThreadFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (deepLinkId == null || fragment.viewModel.deepLinkConsumed) return

        // The deep link is marked consumed before the lookups. A missing model, missing items or
        // an unknown id still consumes it, and it is never retried. In those cases
        // clearScrollTarget is not called.
        fragment.viewModel.deepLinkConsumed = true

        val pageableModel = fragment.viewModel.repliesPageableModel ?: return
        val items = pageableModel.items ?: return

        val index = items.indexOfFirst { it.id == deepLinkId }
        if (index < 0) return

        // The target is offset by 2, so a reply at index 5 scrolls to list item 7.
        fragment.viewModel.listState.animateScrollToItem(index + 2)
        fragment.viewModel.clearScrollTarget()
    }
}
