/*
 * Waits until the post detail list layout reports at least two items, then clears startNewComment
 * and scrolls to the comment. If the count never reaches two, it stays suspended until cancelled.
 */
package com.syrino.android.features.feed.screens

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ScrollToNewCommentJob(private val fragment: PostDetailFragment) {
    suspend operator fun invoke() {
        snapshotFlow { fragment.viewModel.listState.layoutInfo.totalItemsCount }
            .distinctUntilChanged()
            .dropWhile { it < 2 }
            .first { it >= 2 }

        // The flag is cleared before scrolling, so the scroll happens only once for each request.
        fragment.startNewComment = false
        fragment.goScrollToComment()
    }
}
