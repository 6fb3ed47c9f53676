/*
 * Loads one page of network search results into the model that it shares with its caller. It reads
 * searchTerm and page from the model, fetches 20 results per page, appends the mapped networks to
 * items, and moves page forward only on success.
 */
package onboarding.network.search

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.onboarding.external.screens.searchnetwork.models.SearchNetworkPageableModel

class SearchNetworkPageLoader(private val model: SearchNetworkPageableModel) : suspend () -> PageLoadResult {

    override suspend fun invoke(): PageLoadResult {
        // A blank search term returns an empty result with no more pages and sends no request;
        // page and items stay unchanged.
        if (model.searchTerm.isEmpty())
            return PageLoadResult.Success(0, false)

        return when (val result = model.networkSearchService.getNetworks(model.searchTerm, model.page, 20)) {
            is SimpleResult.Success -> {
                val networks = result.data.items.map { Network.from(it) }
                // The page advances only after a successful response, so a Failure leaves page
                // unchanged and the next call asks for the same page again.
                model.page++

                model.items += networks
                // The count and the has-more flag come from result.data rather than from the
                // mapped list, so an empty page signals the end of the results.
                PageLoadResult.Success(result.data.size, result.data.isNotEmpty())
            }
            is SimpleResult.Failure -> {
                PageLoadResult.Error(result.error)
            }
        }
    }

}
