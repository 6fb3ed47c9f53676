package app.comments.actions

import com.syrino.android.features.detail.comments.compose.CommentThreadFragment

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that scrolls the comment thread's list to the given item, as after a new reply.
 */
class ReplyScrollJob(
    private val fragment: CommentThreadFragment,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) =
        fragment.viewModel.listState.animateScrollToItem(index)
}
