package app.reactions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.compose.models.CommentUsersReactionsPageableModel
import kotlinx.coroutines.CompletableDeferred

// Turns the callback-based reactions request into a suspending call that resumes once a callback fires.
class CommentUsersReactionsLoader(
  private val model: CommentUsersReactionsPageableModel
) {
  /**
   * Success and error both complete this one deferred, so callers get either value as Any? and
   * must check its type.
   */
  suspend operator fun invoke(): Any? {
    val deferredList = CompletableDeferred<Any?>()

    NetworkPresenter.getCommentUsersReactionsWithEmoji(
      FragmentNavigator.getSubscriptionHandler(),
      model.postId,
      model.commentId,
      model.baseEmoji,
      model.page,
      model.perPage,
      { response -> deferredList.complete(response) },
      { error -> deferredList.complete(error) },
    )

    // Suspends until a callback fires; only the first complete() has any effect.
    return deferredList.await()
  }
}
