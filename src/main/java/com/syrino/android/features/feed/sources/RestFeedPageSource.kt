/*
 * Wraps the callback-based NetworkPresenter.getFeed as suspend calls. It completes a
 * CompletableDeferred from the success or error callback and then awaits it. fetchNextPage uses
 * the navigator's subscription handler and updates hasMore, while fetchCards uses the main
 * activity and leaves the paging state alone.
 */
package com.syrino.android.features.feed.sources

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CompletableDeferred

class RestFeedPageSource : FeedPageSource {

    override var hasMore: Boolean = true
        private set

    override suspend fun fetchNextPage(
        query: FeedQuery
    ): SimpleResult<List<FeedCard>, CommandError> {
        val subscriptionHandler = FragmentNavigator.getSubscriptionHandler()
        val result = fetchFeed(query, subscriptionHandler)
        // A failure leaves hasMore as it was; an empty page that succeeds marks the end until
        // reset sets hasMore back to true.
        if (result is SimpleResult.Success) {
            hasMore = result.data.isNotEmpty()
        }
        return result
    }

    override suspend fun fetchCards(
        query: FeedQuery
    ): SimpleResult<List<FeedCard>, CommandError> {
        val caller = MBApplication.getMainActivity()
        return fetchFeed(query, caller)
    }

    override fun reset() {
        hasMore = true
    }

    private suspend fun fetchFeed(
        query: FeedQuery,
        subscriptionHandler: SubscriptionHandler
    ): SimpleResult<List<FeedCard>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<List<FeedCard>, CommandError>>()
        NetworkPresenter.getFeed(
            subscriptionHandler,
            query,
            true,
            { cards: List<FeedCard> -> deferred.complete(SimpleResult.Success(cards)) },
            { error: CommandError -> deferred.complete(SimpleResult.Failure(error)) }
        )
        // Suspends until a callback completes the deferred; the first completion wins and any
        // later complete call is ignored.
        return deferred.await()
    }
}
