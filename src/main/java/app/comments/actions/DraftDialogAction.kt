package app.comments.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import java.io.Serializable

/**
 * The "keep" answer of a comment thread's discard-draft dialog (kinds 3 and 4: before a reply or
 * an edit): the dirty draft stays and the composer takes focus again.
 */
class DraftDialogAction(
    private val fragment: CommentThreadFragment,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        fragment.composerBar.requestFocus()
    }
}
