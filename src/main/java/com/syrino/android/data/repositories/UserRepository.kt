package com.syrino.android.data.repositories

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.UserData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Suspending access to the user endpoints. Errors are handed back in the result (not shown), so
 * the caller decides what to do with them.
 */
object UserRepository
{
    /** Fetches the user that the token belongs to in the given network; session errors come back too. */
    suspend fun getUserBubbleErrors(networkId: Long, userToken: String): SimpleResult<UserData, CommandError>
    {
        val deferred = CompletableDeferred<SimpleResult<UserData, CommandError>>()
        NetworkPresenter.getUserBubbleErrors(
            FragmentNavigator.subscriptionHandler,
            networkId,
            userToken,
            MNConsumer { user -> deferred.complete(SimpleResult.Success(user)) },
            MNConsumer { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        return deferred.await()
    }
}
