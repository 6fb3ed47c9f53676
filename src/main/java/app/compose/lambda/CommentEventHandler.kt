package app.compose.lambda

import com.syrino.android.app.events.Event
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.features.feed.screens.PostDetailAdapter
import com.syrino.android.features.reactions.events.CommentReactionsChangedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Events for one comment row of the legacy post detail screen, by [kind]. Kind 2: when the row's
 * comment gets new reactions, the comment takes them and the row is drawn again; other events pass.
 */
class CommentEventHandler(
    val component: CommentComponent,
    val fragment: LegacyPostDetailFragment,
    val kind: Int,
    val adapter: PostDetailAdapter,
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        val model = component.model as CommentModel
        if (value is CommentReactionsChangedEvent && value.commentId == model.comment.id) {
            model.comment.reactions = value.reactions
            model.markDirty()
            component.renderAndPopulate()
        }
    }
}
