/*
 * Focuses the fragment's composer bar, then uses runWithDelay to schedule a new instance of itself
 * 500 ms later at a follow-up stage, and that stage scrolls to the comment.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.features.content.shared.data.Comment

class LegacyCommentFocusRunnable(
    val fragment: LegacyPostDetailFragment,
    val comment: Comment,
    val stage: Int
) : Runnable {
    override fun run() {
        when (stage) {
            0 -> {
                fragment.composerBarComponent.focus()
                // Stage 0 continues as stage 1, so the scroll runs 500 ms after the focus.
                fragment.runWithDelay(500, LegacyCommentFocusRunnable(fragment, comment, 1))
            }
            1 -> {
                fragment.scrollToComment(comment.id)
            }
            2 -> {
                fragment.scrollToComment(comment.id)
            }
            else -> {
                // Any stage other than 0, 1 and 2 takes the same focus-and-delay path but
                // continues as stage 2.
                fragment.composerBarComponent.focus()
                fragment.runWithDelay(500, LegacyCommentFocusRunnable(fragment, comment, 2))
            }
        }
    }
}
