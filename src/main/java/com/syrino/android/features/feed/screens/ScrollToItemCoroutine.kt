/*
 * Suspend block, launched in a coroutine scope, that animates the fragment's list to the stored
 * index and returns once the scroll animation ends.
 */
package com.syrino.android.features.feed.screens

import kotlinx.coroutines.CoroutineScope

class ScrollToItemCoroutine(
    private val fragment: PostDetailFragment,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.listState.animateScrollToItem(index)
    }
}
