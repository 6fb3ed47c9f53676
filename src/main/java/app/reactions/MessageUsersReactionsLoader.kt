package app.reactions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.compose.models.MessageUsersReactionsPageableModel
import kotlinx.coroutines.CompletableDeferred

// Turns the callback-based reactions request into a suspending call that resumes once a callback fires.
class MessageUsersReactionsLoader(
  private val model: MessageUsersReactionsPageableModel
) {
  /**
   * Success and error both complete this one deferred, so callers get either value as Any? and
   * must check its type.
   */
  suspend operator fun invoke(): Any? {
    val deferredList = CompletableDeferred<Any?>()

    NetworkPresenter.getUsersReactionsWithEmoji(
      FragmentNavigator.getSubscriptionHandler(),
      model.conversationId,
      model.messageId,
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
