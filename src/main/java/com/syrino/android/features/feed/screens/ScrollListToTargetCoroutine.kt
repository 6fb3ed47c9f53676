/*
 * Scrolls the post detail list by a fixed pixel amount by running ScrollByAmountCoroutine inside
 * the list state's scroll block.
 */
package com.syrino.android.features.feed.screens

import kotlinx.coroutines.CoroutineScope

internal class ScrollListToTargetCoroutine(private val fragment: PostDetailFragment, private val scrollAmount: Int) :
  suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(it: CoroutineScope) {
    fragment.viewModel.listState.scroll(block = ScrollByAmountCoroutine(scrollAmount))
  }
}
