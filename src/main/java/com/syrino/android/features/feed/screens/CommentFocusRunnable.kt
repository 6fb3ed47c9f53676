package com.syrino.android.features.feed.screens

import com.syrino.android.features.content.shared.data.Comment

/**
 * Index 0 focuses the composer and schedules index 1 after 500 ms. Every other index only scrolls
 * to the comment, so the chain runs once.
 */
class CommentFocusRunnable(
	private val actionIndex : Int,
	private val comment: Comment,
	private val fragment: PostDetailFragment
) : Runnable {
	override fun run() {
		when (actionIndex) {
			0 -> {
				// Focus the composer first, then scroll to the comment once the keyboard has settled
				fragment.composerBar.focus()
				val delayed = CommentFocusRunnable(1, comment, fragment)
				fragment.runWithDelay(500L, delayed)
			}
			else -> fragment.scrollToComment(comment.id)
		}
	}
}
