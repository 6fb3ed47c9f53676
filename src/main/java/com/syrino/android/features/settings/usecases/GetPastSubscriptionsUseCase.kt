package com.syrino.android.features.settings.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult

/**
 * Fetches the current user's past subscriptions in the current network.
 */
interface GetPastSubscriptionsUseCase {
    suspend operator fun invoke(): SimpleResult<ListData<PurchasedBundleTinyData>, CommandError>
}
