/*
 * Turns the callback-based fetchSpaces into a suspending page load: both consumers complete one
 * CompletableDeferred, and invoke suspends on it and maps the outcome to a PageLoadResult.
 */
package app.solmebex

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import kotlinx.coroutines.CompletableDeferred
import network.results.DeferredResultConsumer

class SolmeBexLoadPageLambda(
    val model: SolmeBexCollectionPagingModel,
    val fragment: SolmeBexCollectionFragment
) : suspend () -> PageLoadResult {
    override suspend operator fun invoke(): PageLoadResult {
        val deferred =
            CompletableDeferred<SimpleResult<List<SearchResultData>, Throwable>>()
        SolmeBexCollectionPagingModel.fetchSpaces(
            model,
            fragment,
            DeferredResultConsumer(deferred, 23),
            DeferredResultConsumer(deferred, 24)
        )
        // A failure's error is cast to CommandError. A success reports its item count and whether
        // more may follow, so an empty list (size 0, false) ends paging.
        return when (val result = deferred.await()) {
            is SimpleResult.Failure -> PageLoadResult.Error(result.error as CommandError)
            is SimpleResult.Success -> PageLoadResult.Success(
                result.data.size,
                result.data.isNotEmpty()
            )
        }
    }
}
