package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.screens.PostDetailAdapter
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * A follow-up action whose body is chosen by [kind]; the four slots hold what that body works on.
 *
 * - 4: retry listener of a coursework card whose completion failed: the pending listener is cleared
 *   (first = finishAction, second = the action that showed the error, third = the card model,
 *   fourth = handler), then the completion is finished again.
 * - 5: a comment's replies were fetched (first = component, second = adapter, third = fragment,
 *   fourth = comment model): the component stops being busy and the list shows the thread.
 * - 6: an RSVP choice is confirmed (first = event, second = response ref, third = the consumer that
 *   sends it, fourth = whether the whole series is meant): the choice is forwarded.
 */
class CompositeAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : MNAction, Serializable {

    constructor(
        finishAction: MNAction,
        retryAction: MNAction,
        model: CourseworkCompositeModel,
        handler: SubscriptionHandler,
    ) : this(4, finishAction, retryAction, model, handler)

    override fun runThrows() {
        when (kind) {
            4 -> {
                (third as CourseworkCompositeModel).pendingErrorClickListener = null
                (first as MNAction).run()
            }
            5 -> {
                (first as CommentComponent).model.markIdle()
                (second as PostDetailAdapter).notifyDataSetChanged()
            }
            6 -> {
                (third as CallbackDispatcher3).accept(fourth as Boolean)
            }
        }
    }
}
