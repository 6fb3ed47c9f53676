/*
 * Runs a deferred commit of a draft comment: it hands the draft to the fragment's postDetail along
 * with two callbacks, both carrying onDone and one also carrying the list position.
 */
package com.syrino.android.features.feed.screens

import actioncallbacks.FragmentActionCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.data.DraftComment
import draftcallbacks.CommitDraftCallback
import java.io.Serializable

class CommitDraftAction(private val fragment: LegacyPostDetailFragment, private val draft: DraftComment, val position: Int, private val onDone: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        fragment.postDetail.commitDraft(
            fragment,
            draft,
            CommitDraftCallback(fragment, position, onDone, 1),
            FragmentActionCallback(fragment, onDone, 13)
        )
    }
}
