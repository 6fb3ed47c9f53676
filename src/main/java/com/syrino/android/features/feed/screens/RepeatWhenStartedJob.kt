/*
 * Runs CollectPostDetailStateJob only while the fragment is at least STARTED. It cancels the
 * collection on stop and starts a fresh one on each new start.
 */
package com.syrino.android.features.feed.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class RepeatWhenStartedJob(
    private val fragment: PostDetailFragment,
    private val visible: Boolean
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectPostDetailStateJob(fragment, visible)()
        }
    }
}
