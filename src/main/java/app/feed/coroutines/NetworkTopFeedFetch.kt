/*
 * Fetches the current Network's top feed cards as a suspending call, then passes the cards to
 * onSuccess or the error to onFailure. On success it first stores the capped card ids in
 * remoteTopFeedIds. NetworkTopFeedFetch wraps that call as a coroutine body and casts its typed
 * consumers to MNConsumer<Any?>.
 */
package app.feed.coroutines

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.NetworkFeedImpl
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.setAll
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

suspend fun NetworkFeedImpl.fetchTopFeedIds(
    onSuccess: MNConsumer<Any?>,
    onFailure: MNConsumer<Any?>
) {
    val network = Network.current()
    val feed = Feed.getOrCreateFeedInstanceForSpace(network)
    val query = SpaceFeedQuery.createForTopFeedIds(network)

    val result = feed.fetchCards(query)

    when (result) {
        is SimpleResult.Success -> {
            // Only the first getLastSeenFeedIdsCap() cards give ids: with a cap of 20 and 50
            // cards, 20 ids are kept, and with fewer cards than the cap, all are kept. Ids are
            // stored before onSuccess runs.
            remoteTopFeedIds.setAll(
                result.data.take(AppConfig.getLastSeenFeedIdsCap()).map(FeedCard::id)
            )

            // The consumer receives the full card list, not the capped subset.
            onSuccess.accept(result.data)
        }
        is SimpleResult.Failure -> {
            Timber.w("Failed fetching top feed IDs for the current Network: '${Network.current().name}'")
            onFailure.accept(result.error)
        }
    }
}

/**
 * Coroutine body that fetches the current network's top feed ids (see fetchTopFeedIds) and hands the fetched
 * cards or the error to the given consumers.
 */
class NetworkTopFeedFetch(
    private val feed: NetworkFeedImpl,
    private val onSuccess: MNConsumer<List<FeedCard>>,
    private val onError: MNConsumer<CommandError>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The casts are unchecked, so onError is handed whatever result.error holds.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope) =
        feed.fetchTopFeedIds(onSuccess as MNConsumer<Any?>, onError as MNConsumer<Any?>)
}
