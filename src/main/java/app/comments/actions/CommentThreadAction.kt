/*
 * Runs one of several draft-composer actions for a comment thread screen when invoked through
 * MNAction.runThrows. Some ids focus the composer, one discards the draft and leaves the screen,
 * and two re-render the composer after marking it dirty. Every other id opens a discard dialog.
 */
package app.comments.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch5.CompositeAction
import java.io.Serializable

class CommentThreadAction(
    val fragment: CommentThreadFragment,
    val actionId: Int,
) : MNAction, Serializable {

    /**
     * Safe-call chain: with no activity attached, going back does nothing.
     */
    private fun goBack() = fragment.activity?.onBackPressedDispatcher?.onBackPressed()

    override fun runThrows() {
        // Several ids share the same behaviour.
        when (actionId) {
            0, 2, 3, 4 -> fragment.composerBar.focus()
            1 -> doFullDiscard()
            5, 6 -> doResetDirty()
            else -> showDiscardDialog()
        }
    }

    private fun showDiscardDialog() {
        // The dialog's second action is a new CommentThreadAction with id 0, which focuses the
        // composer.
        DialogUtil.showDraftDirtyDiscardDialog(
            CompositeAction(3),
            CommentThreadAction(fragment, 0)
        )
    }

    private fun doResetDirty() {
        val model = fragment.composerBar.model
        model.markDirty()
        fragment.composerBar.renderAndPopulate()
    }

    private fun doFullDiscard() {
        DraftComment.clearThread()
        // The fragment's back callback is switched off only around this one back press, then
        // restored.
        fragment.setBackPressedCallbackEnabled(false)
        goBack()
        fragment.setBackPressedCallbackEnabled(true)
    }
}
