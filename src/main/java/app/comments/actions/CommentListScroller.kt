/*
 * Smoothly scrolls the view model's list until the item at index is the first visible item.
 */
package app.comments.actions

import com.syrino.android.features.detail.comments.compose.CommentThreadFragment

class CommentListScroller(
    private val fragment: CommentThreadFragment,
    private val index: Int,
) {
    suspend fun scroll() {
        fragment.viewModel.listState.animateScrollToItem(index)
    }
}
