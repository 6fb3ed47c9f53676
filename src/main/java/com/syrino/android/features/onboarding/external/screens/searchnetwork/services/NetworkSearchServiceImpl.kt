/*
 * Turns the callback-based network listing request into a suspending call: the success and failure
 * callbacks each complete one deferred, and the caller gets back either the page of networks or
 * the command error in a single result.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork.services

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class NetworkSearchServiceImpl : NetworkSearchService {
    override suspend fun getNetworks(
        searchTerm: String?,
        page: Int,
        perPage: Int
    ): SimpleResult<ListData<NetworkData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<NetworkData>, CommandError>>()

        NetworkPresenter.getNetworks(
            FragmentNavigator.getSubscriptionHandler(),
            searchTerm,
            page,
            perPage,
            { deferred.complete(SimpleResult.success(it)) },
            { deferred.complete(SimpleResult.failure(it)) }
        )

        // Suspends until one of the two callbacks completes the deferred; if neither ever fires,
        // the caller stays suspended.
        return deferred.await()
    }
}
