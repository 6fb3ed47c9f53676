/*
 * Feeds each snapshot of the fragment's view model state to a ScrollColorCollector; invoke
 * suspends until its coroutine is cancelled.
 */
package com.syrino.android.features.feed.screens

import androidx.compose.runtime.snapshotFlow

class CollectPostDetailStateJob(
    private val fragment: PostDetailFragment,
    private val visible: Boolean
) {
    suspend operator fun invoke() {
        snapshotFlow { fragment.viewModel.state }
            .collect(ScrollColorCollector(fragment, visible))
    }
}
