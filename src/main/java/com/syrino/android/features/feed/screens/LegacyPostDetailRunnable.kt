/*
 * Runs delayed follow-up steps for the legacy post detail screen, chosen by an id. It hands the
 * last item's index to TaskRunnable, scrolls once to the saved comment, or focuses the composer
 * and queues step 3 after 500 ms.
 */
package com.syrino.android.features.feed.screens

import app.dispatch7.TaskRunnable

internal class LegacyPostDetailRunnable : Runnable {
    private var actionId: Int = 0
    private lateinit var fragment: LegacyPostDetailFragment

    constructor(fragment: LegacyPostDetailFragment, actionId: Int) {
        this.fragment = fragment
        this.actionId = actionId
    }

    override fun run() {
        when (actionId) {
            0 -> fragment.runWithDelay(100L, TaskRunnable(fragment, fragment.recyclerAdapter.itemCount - 1))
            1 -> {
                fragment.scrollToComment(fragment.scrollToCommentId)
                // Resetting to -1 keeps the scroll from being repeated.
                fragment.scrollToCommentId = -1L
            }
            2 -> {
                fragment.composerBarComponent.focus(true)
                fragment.runWithDelay(500L, LegacyPostDetailRunnable(fragment, 3))
            }
            else -> fragment.runWithDelay(100L, TaskRunnable(fragment, fragment.recyclerAdapter.itemCount - 1))
        }
    }
}
