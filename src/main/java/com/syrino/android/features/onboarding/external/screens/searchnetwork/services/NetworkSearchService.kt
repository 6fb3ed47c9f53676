package com.syrino.android.features.onboarding.external.screens.searchnetwork.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.result.SimpleResult

/**
 * Searches the communities (networks) the user can join, a page at a time.
 */
interface NetworkSearchService {
    suspend fun getNetworks(
        searchTerm: String?,
        page: Int,
        perPage: Int
    ): SimpleResult<ListData<NetworkData>, CommandError>
}
