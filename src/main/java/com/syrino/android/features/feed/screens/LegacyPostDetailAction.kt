/*
 * Runs one of several actions on a legacy post detail screen, chosen by an integer id fixed at
 * construction. The actions send a visibility event, start or focus a comment, leave the screen,
 * refresh the list and comments, or reset the composer. Action 4 hands follow-up work to
 * LegacyPostDetailRunnable through fragment.post.
 */
package com.syrino.android.features.feed.screens

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.ComposerBarModel
import kotlinx.coroutines.launch
import java.io.Serializable

internal class LegacyPostDetailAction : MNAction, Serializable {
    private var actionId: Int = 0
    private lateinit var fragment: LegacyPostDetailFragment

    constructor(fragment: LegacyPostDetailFragment, actionId: Int) {
        this.fragment = fragment
        this.actionId = actionId
    }

    override fun runThrows() {
        when (actionId) {
            0 -> fragment.lifecycleScope.launch { VisibilityEventSender(fragment).send() }
            1 -> fragment.startNewComment()
            2 -> {
                // The draft is cleared first, and back handling is disabled only for this one
                // dispatched press and then re-enabled.
                fragment.clearDraftComment()
                fragment.setBackPressedCallbackEnabled(false)
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                fragment.setBackPressedCallbackEnabled(true)
            }
            3 -> fragment.composerBarComponent.focus()
            4 -> {
                // Refreshes every item after the first, so with 5 items this covers positions 1 to
                // 4.
                fragment.recyclerAdapter.notifyItemRangeChanged(1, fragment.recyclerAdapter.getItemCount() - 1)

                // A pending new comment takes priority over a pending scroll, and -1 means there
                // is no scroll target.
                if (fragment.startingNewComment) {
                    fragment.startingNewComment = false
                    fragment.post(LegacyPostDetailRunnable(fragment, 2))
                } else if (fragment.scrollToCommentId > -1L) {
                    fragment.post(LegacyPostDetailRunnable(fragment, 1))
                }
            }
            5 -> fragment.composerBarComponent.focus()
            6 -> (fragment.composerBarComponent.model as ComposerBarModel).markIdle();
            7 -> fragment.refreshRecentComments()
            else -> {
                fragment.updateComposerClickability()
            }
        }
    }
}
