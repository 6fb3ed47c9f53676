/*
 * Exposes the past-subscriptions fetch as one invocable use case. It forwards straight to the
 * injected PlansPurchasesService and returns that service's Success or Failure unchanged.
 */
package com.syrino.android.features.settings.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.settings.services.PlansPurchasesService

class GetPastSubscriptionsUseCaseImpl(
    private val plansPurchasesService: PlansPurchasesService,
) : GetPastSubscriptionsUseCase {

    override suspend fun invoke(): SimpleResult<ListData<PurchasedBundleTinyData>, CommandError> =
        plansPurchasesService.getPastSubscriptions()
}
