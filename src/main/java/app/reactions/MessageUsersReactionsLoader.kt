package app.reactions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.compose.models.MessageUsersReactionsPageableModel
import com.syrino.android.data.contracts.PageLoadResult
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.Continuation

// Turns the callback-based reactions request into a suspending page load that resumes once a callback fires.
class MessageUsersReactionsLoader(
  private val model: MessageUsersReactionsPageableModel
) : suspend () -> PageLoadResult {
  /** The second argument is the unused completion of the compiled coroutine lambda. */
  constructor(model: MessageUsersReactionsPageableModel, completion: Continuation<*>?) : this(model)

  /**
   * A page appends its items to the model and advances the page, then completes with Success; an
   * error completes with Error.
   */
  override suspend operator fun invoke(): PageLoadResult {
    val deferredList = CompletableDeferred<PageLoadResult>()

    NetworkPresenter.getUsersReactionsWithEmoji(
      FragmentNavigator.getSubscriptionHandler(),
      model.conversationId,
      model.messageId,
      model.baseEmoji,
      model.page,
      model.perPage,
      { response ->
        model.items.addAll(response.items)
        model.page += 1
        deferredList.complete(PageLoadResult.Success(response.items.size, response.hasMoreItems()))
      },
      { error -> deferredList.complete(PageLoadResult.Error(error)) },
    )

    // Suspends until a callback fires; only the first complete() has any effect.
    return deferredList.await()
  }
}
