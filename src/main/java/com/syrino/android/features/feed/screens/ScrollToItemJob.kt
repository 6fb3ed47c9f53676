/*
 * Animates the post detail list to the item one before index, so 5 scrolls to 4.
 */
package com.syrino.android.features.feed.screens

class ScrollToItemJob(
    private val fragment: PostDetailFragment,
    private val index: Int
) {
    suspend operator fun invoke() {
        fragment.viewModel.listState.animateScrollToItem(index.dec())
    }
}
