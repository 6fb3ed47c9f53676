/*
 * Turns the callback-based nearby-member request into a suspend function. invoke starts the
 * request and then suspends on a CompletableDeferred until one of the two consumers completes it.
 */
package app.actions

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import app.deferred.actions.DeferredConsumer
import kotlinx.coroutines.CompletableDeferred

class NearbyMembersCoroutine(val model: ListIndexablePageableModel<Avatar>) : suspend () -> PageLoadResult {
    override suspend fun invoke(): PageLoadResult {
        val deferred = CompletableDeferred<Any?>()

        // Both the success consumer and the error consumer complete the same deferred.
        NetworkPresenter.getNearbyMember(
            FragmentNavigator.subscriptionHandler,
            User.current().id,
            1,
            20,
            SwitchingConsumer(model, deferred, 0),
            DeferredConsumer(deferred, 1)
        )

        // Suspends until completion; the value must be a PageLoadResult, otherwise the cast
        // throws.
        return deferred.await() as PageLoadResult
    }
}
