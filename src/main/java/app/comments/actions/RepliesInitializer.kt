/*
 * Initializes the model's replies pager with the reply id to scroll to. Returns null without
 * loading when the model has no replies pager.
 */
package app.comments.actions

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.detail.comments.compose.CommentThreadFragmentModel

class RepliesInitializer(
    private val model: CommentThreadFragmentModel,
) {
    suspend fun initialize(): PageLoadResult? {
        val pageableModel = model.repliesPageableModel ?: return null
        val scrollTo = model.scrollToReplyId
        return pageableModel.initialize(scrollTo)
    }
}
