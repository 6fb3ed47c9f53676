/*
 * Wraps a PostFragment action as a function chosen by code: 0 sets the draft's notify-all flag, 1
 * selects a poll type, others return the fab offset.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.features.content.posts.global.data.SelectableFeature

class PostFragmentActionCallback(
    private val fragment: PostFragment,
    private val action: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (action) {
            0 -> {
                // The value must be a Boolean here, or the cast throws.
                fragment.getCurrentDraft().notifyAllMembers = value as Boolean
                fragment.onDraftChanged()
                Unit
            }
            1 -> fragment.pollTypeSelected(value as SelectableFeature)
            // Offset block: returns the current offset of the floating button
            else -> fragment.fabOffset.value
        }
}
