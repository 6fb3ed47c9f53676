/*
 * Fetches the top feed cards of the SolmeBex identified by parentId, then passes the cards to
 * onSuccess or the error to onFailure. On success it first updates the feed indicator for parentId
 * with the capped card ids. SolmeBexTopFeedFetch wraps that call as a coroutine body and casts its
 * typed consumers to MNConsumer<Any?>.
 */
package app.feed.coroutines

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.SolmeBexFeedImpl
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

suspend fun SolmeBexFeedImpl.fetchTopFeedIds(
    onSuccess: MNConsumer<Any?>,
    onFailure: MNConsumer<Any?>
) {
    // The space, feed and query are all derived from parentId, so one id keys both the fetch and
    // the indicator update below.
    val space = SolmeBex.get(parentId)
    val feed = Feed.getOrCreateFeedInstanceForSpace(space)
    val query = SpaceFeedQuery.createForTopFeedIds(space)

    val result = feed.fetchCards(query)

    when (result) {
        is SimpleResult.Success -> {
            // Only the first getLastSeenFeedIdsCap() card ids are recorded; with a cap of 10 and
            // 30 cards, the indicator gets 10 ids. This runs before onSuccess.
            IndicatorsRepository.updateFeedIndicator(
                feedId = parentId,
                list = result.data.take(AppConfig.getLastSeenFeedIdsCap()).map(FeedCard::id)
            )

            // The consumer gets every fetched card, not only the capped ids.
            onSuccess.accept(result.data)
        }
        is SimpleResult.Failure -> {
            Timber.w("Failed to fetch top feed IDs for '${data.name}' (ID: $parentId)")
            onFailure.accept(result.error)
        }
    }
}

/**
 * Coroutine body that fetches a SolmeBex's top feed ids (see fetchTopFeedIds) and hands the fetched
 * cards or the error to the given consumers.
 */
class SolmeBexTopFeedFetch(
    private val feed: SolmeBexFeedImpl,
    private val onSuccess: MNConsumer<List<FeedCard>>,
    private val onError: MNConsumer<CommandError>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The unchecked casts let onError receive whatever result.error holds.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope) =
        feed.fetchTopFeedIds(onSuccess as MNConsumer<Any?>, onError as MNConsumer<Any?>)
}
