package app.comments.actions

import androidx.compose.runtime.State

import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.detail.comments.compose.CommentThreadState

import kotlinx.coroutines.CoroutineScope

/** If a parent author name is known, shows it in the composer hint and prepares the reply. */
internal class ComposerHintUpdater(
    private val fragment: CommentThreadFragment,
    private val commentState: State<CommentThreadState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With an empty name, neither the hint update nor prepareParentReply runs.
        if (commentState.value.parentAuthorName.isNotEmpty()) {
            // The state is read a second time here. The name passed on comes from this later read.
            val currentState = commentState.value
            fragment.updateComposerHint(currentState.parentAuthorName)
            fragment.startCommentDraft()
        }
    }
}
