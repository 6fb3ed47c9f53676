package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Success action of deleting a comment on the legacy post detail screen (kind 2, the one the app
 * builds). The card has already lowered its comment counts and the detail items have dropped the
 * comment, so the list is redrawn to show both.
 */
class DecrementCommentCount(
    private val adapter: PostDetailAdapter,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        adapter.notifyDataSetChanged()
    }
}
