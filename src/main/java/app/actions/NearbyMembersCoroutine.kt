package app.actions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import app.deferred.actions.DeferredConsumer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred

/**
 * Requests page 1, 20 members, for the current user, and suspends until either callback completes
 * the deferred with its result.
 */
suspend fun nearbyMembersCoroutine(continuation: Continuation<*>): Any? {
    val deferred = CompletableDeferred<Any?>()

    NetworkPresenter.getNearbyMember(
        lifecycleOwner = FragmentNavigator.subscriptionHandler,
        userId = User.current().id,
        page = 1,
        size = 20,
        onComplete = EventRsvpClickAction(continuation, deferred, 0),
        onError = DeferredConsumer(deferred, 1)
    )

    return deferred.await()
}
