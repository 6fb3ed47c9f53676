/*
 * Turns the callback-based network request for past subscriptions into a suspend call. A
 * CompletableDeferred gets a Success from the first callback or a Failure from the second, and the
 * caller suspends on await until one of them fires.
 */
package com.syrino.android.features.settings.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class PlansPurchasesServiceImpl : PlansPurchasesService {
    override suspend fun getPastSubscriptions(): SimpleResult<ListData<PurchasedBundleTinyData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<PurchasedBundleTinyData>, CommandError>>()
        NetworkPresenter.getPastSubscriptions(
            MBApplication.mainActivity,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        // This suspends until either callback completes the deferred. If neither callback ever
        // fires, the call never returns.
        return deferred.await()
    }
}
