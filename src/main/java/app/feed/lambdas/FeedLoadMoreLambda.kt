/*
 * Loads the next feed page with the feed's current next-page strategy and hands the result and the
 * replace flag to the view model.
 */
package app.feed.lambdas

import com.syrino.android.features.feed.compose.screens.shared.BaseComposeFeedViewModel

suspend fun loadMore(model: BaseComposeFeedViewModel<*, *>, replace: Boolean) {
    val strategy = model.feedInstance.nextPageLoadStrategy
    val result = strategy.fetchMore()
    model.handlePageLoadResult(result, replace)
}
