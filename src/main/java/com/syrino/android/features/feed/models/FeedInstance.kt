/*
 * Models one paged feed as an ordered list of card ids and resolves each card through Feed
 * whenever it is read. Paging runs through nextPageLoadStrategy into fetchNext, which asks
 * pageSource for a page, appends the new ids, advances the query's paginator and then reports the
 * fetch on the UI thread. Dynamic add, remove, refresh and stale signals go through
 * AppUtil.runOnUiThread before they change idList and call the attached ChangeListener and the
 * after-hooks. Pending cards stay hidden until commitPendingCards rebuilds the feed from them.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.contracts.DynamicIndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.query.EmptyFeedQuery
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.sources.FeedPageSource
import com.syrino.android.features.feed.sources.FeedPageSourceRouting
import timber.log.Timber

class FeedInstance(
    val query: FeedQuery,
    private val pageSource: FeedPageSource = FeedPageSourceRouting.createSource(query)
) : DynamicIndexablePageableModel<FeedCard>, java.io.Serializable
{
    // Display order, with index 0 at the top. Both fetch appends and dynamic adds skip ids already
    // present, so ids stay unique. An index outside the list throws from getItem.
    private val idList = mutableListOf<String>()
    // Held apart from idList and shown only after commitPendingCards.
    private val pendingCards = mutableListOf<FeedCard>()

    private var onAfterDynamicAdd: MNAction? = null
    private var onAfterDynamicRemove: MNAction? = null
    private var onAfterFetch: MNBiConsumer<Boolean, Int>? = null
    private var dynamicChangeListener: DynamicIndexablePageableModel.ChangeListener<FeedCard>? = null

    // Forward paging only: every next-page load runs fetchNext, and the null previous strategy
    // leaves no backward paging.
    override val nextPageLoadStrategy = PageLoadStrategy() { this.fetchNext() }
    override val previousPageLoadStrategy: PageLoadStrategy? = null
    val hasPendingCards: Boolean get() = pendingCards.isNotEmpty()

    override val count: Int get() = idList.size
    override fun getItem(index: Int): FeedCard = Feed.get(idList[index])
    // Matches by id, so a different card object with the same id is found. Returns -1 when the id
    // is absent.
    override fun getItemPosition(item: FeedCard) = idList.indexOfFirst { item.id == it }

    // Resolves cards lazily from the current id list
    override fun iterator(): Iterator<FeedCard> = object : Iterator<FeedCard>
    {
        // Reads idList live, so a change made during iteration shifts which card the next call
        // returns.
        var index = 0

        override fun hasNext() = index < idList.size

        override fun next(): FeedCard = Feed.get(idList[index++])
    }

    override fun dynamicAdd(item: FeedCard, forceAdd: Boolean)
    {
        AppUtil.runOnUiThread { addDynamicCard(this, item, forceAdd) }
    }

    override fun dynamicRefresh(item: FeedCard)
    {
        AppUtil.runOnUiThread { refreshDynamicCard(this, item) }
    }

    override fun dynamicRemove(item: FeedCard)
    {
        AppUtil.runOnUiThread { removeDynamicCard(this, item) }
    }

    override fun signalCollectionStale()
    {
        AppUtil.runOnUiThread { markCollectionStale(this) }
    }

    // Resets paging state and ids but keeps pending cards and listeners, and tells the listener
    // nothing.
    override fun clear()
    {
        idList.clear()
        query.paginator.reset()
        pageSource.reset()
        nextPageLoadStrategy.clear()
    }

    fun commitPendingCards()
    {
        // The adds are posted through runOnUiThread, so they land after this clear. For pending
        // [A, B, C], adding C, then B, then A, each at index 0, leaves the feed as A, B, C.
        clear()
        if (pendingCards.isNotEmpty())
        {
            // Added in reverse since each dynamic add inserts at the top
            pendingCards.asReversed().forEach {
                Feed.storeCard(it, false)
                dynamicAdd(it, true)
            }
        }

        // Each posted add captured its own card, so clearing here does not cancel them.
        pendingCards.clear()
    }

    internal fun appendFetchedCards(cards: List<FeedCard>)
    {
        cards.forEach {
            Feed.storeCard(it, false)
            // The card is stored even when its id is already listed. Only the id append is
            // skipped.
            if (!idList.contains(it.id)) idList.add(it.id)
        }
    }

    fun clearPendingCards() = pendingCards.clear()

    /** Puts a card at the top of this feed, whether or not it is contextual to the query. */
    fun prependCard(card: FeedCard) = dynamicAdd(card, true)

    /** Tells the listener to redraw the card with this id, if this feed lists it. */
    fun invalidateCard(cardId: String)
    {
        // The position is taken on the calling thread, and the posted refresh uses that index.
        val position = idList.indexOf(cardId)
        if (position > -1) AppUtil.runOnUiThread { dynamicChangeListener?.onItemRefresh(position) }
    }

    fun setOnAfterDynamicAddListener(listener: MNAction) { onAfterDynamicAdd = listener }

    fun setOnAfterDynamicRemoveListener(listener: MNAction) { onAfterDynamicRemove = listener }

    fun setOnAfterFetchListener(listener: MNBiConsumer<Boolean, Int>) { onAfterFetch = listener }

    override fun attachDynamicChangeListener(listener: DynamicIndexablePageableModel.ChangeListener<FeedCard>?)
    {
        Timber.d("Attaching Dynamic Change Listener...")
        dynamicChangeListener = listener
    }

    fun setPendingIdCards(pendingCards: List<FeedCard>)
    {
        this.pendingCards.clear()
        this.pendingCards.addAll(pendingCards)
    }

    // Prompt cards are filtered out before the cap, so they never use up slots. With ids [prompt,
    // a, b] and a cap of 2, the result is [a, b].
    fun getTopFeedIds(): List<String> = idList
        .mapNotNull {
            val card = Feed.get(it)
            if (card !is PromptSetCard) it else null
        }.take(AppConfig.lastSeenFeedIdsCap)

    fun hasCard(id: String) = idList.contains(id)

    fun isQueryDefaultSpaceFeed(space: Space) = isQueryDefaultSpaceFeedFor(space.id, this)
    fun isQueryDefaultSpaceFeed(space: OwnableSpace) = isQueryDefaultSpaceFeedFor(space.id, this)

    // A secondarySpaceId of -1 means no secondary space. For a query on space 5 with secondary 7,
    // (5) gives false and (5, 7) gives true.
    fun isMatchingSpaceFeed(spaceId: Long, secondarySpaceId: Long = -1) =
        (query is SpaceFeedQuery)
        && query.spaceId == spaceId
        && ((!query.hasSecondarySpace && secondarySpaceId == -1L) ||
            (query.hasSecondarySpace && query.secondarySpaceId == secondarySpaceId))

    // Fetches for whatever query is passed and leaves idList and the paginator untouched.
    suspend fun fetchCards(query: FeedQuery) = pageSource.fetchCards(query)

    suspend fun fetchNext(): PageLoadResult =
        when (val result = pageSource.fetchNextPage(query))
        {
            is SimpleResult.Success ->
            {
                val cards = result.data
                // Appending first lets the position paginator read the last card of the updated
                // list.
                appendFetchedCards(cards)

                val paginator = query.paginator
                // Captured before the paginator advances, so it describes the page just loaded.
                val firstPage = paginator.isFirstPage

                if (query is SpaceFeedQuery && firstPage && !query.hasSecondarySpace)
                {
                    // Only a primary space feed without a secondary space, on its first page,
                    // reports its top ids to the space.
                    OwnableSpace.get(query.spaceId).feedFeature.updateRemoteTopFeedIds(this)
                }

                when (paginator)
                {
                    is PositionPaginator -> paginator.next(if (count == 0) -1 else getItem(idList.lastIndex).feedData.position)
                    is PagePaginator ->
                    {
                        // An empty feed after a fetch restarts page numbering before advancing.
                        if (count == 0) paginator.reset()
                        paginator.next()
                    }
                    else -> Timber.w("Unsupported Paginator: ${paginator.javaClass.name} (Feed: ${query.feedKey})")
                }

                AppUtil.runOnUiThread { notifyAfterFetch(this, firstPage, cards) }

                // The count is the page size, which includes cards whose ids were already listed.
                PageLoadResult.Success(cards.size, pageSource.hasMore)
            }
            is SimpleResult.Failure ->
                PageLoadResult.Error(result.error)
        }

    private fun isQueryDefaultSpaceFeedFor(spaceId: Long, instance: FeedInstance)
    : Boolean
    {
        // The cast is reached only after the is-check holds, because && stops at the first false.
        // The default secondary id admits only feeds with no secondary space.
        val isDefaultSpaceFeed = (instance.query is SpaceFeedQuery)
            && instance.isMatchingSpaceFeed(spaceId)
            && (instance.query as SpaceFeedQuery).filter.isDefault
        val queryDescription = when (val query = instance.query)
        {
            is SpaceFeedQuery ->
                "Space: $spaceId, Secondary Space: ${query.secondarySpaceId}, isDefault: ${query.filter.isDefault}"
            else ->
                query.simpleName()
        }

        Timber.d("isQueryDefaultSpaceFeed($spaceId, ${-1L}): $queryDescription = $isDefaultSpaceFeed")
        return isDefaultSpaceFeed
    }

    fun addDynamicCard(
        feedInstance: FeedInstance,
        feedCard: FeedCard,
        forceAdd: Boolean
    )
    {
        // An id already listed is never added twice. Otherwise the card goes in when forced or
        // when the query judges it contextual.
        if (!feedInstance.idList.contains(feedCard.id)
            && (forceAdd || query.isCardContextual(feedCard)))
        {
            Timber.d("Dynamically Adding Card: ${feedCard.id} to Feed: ${feedInstance.query.feedKey}")
            feedInstance.idList.add(0, feedCard.id)
            feedInstance.dynamicChangeListener?.onItemAdded(feedCard, 0)
            feedInstance.onAfterDynamicAdd?.run()
        }
    }

    private fun removeDynamicCard(instance: FeedInstance, card: FeedCard)
    {
        // Found by id, so removing also works with a different object that carries the same id.
        val position = instance.getItemPosition(card)
        if (position > -1)
        {
            Timber.d("Dynamically Removing Card: ${card.id} from Feed: ${query.feedKey}")
            instance.idList.removeAt(position)
            instance.dynamicChangeListener?.onItemRemoved(position)
            instance.onAfterDynamicRemove?.run()
        }
    }

    private fun refreshDynamicCard(instance: FeedInstance, card: FeedCard)
    {
        val position = instance.getItemPosition(card)
        if (position > -1)
        {
            Timber.d("Dynamically Refreshing Card: ${card.id} in Feed: ${query.feedKey}")
            instance.dynamicChangeListener?.onItemRefresh(position)
        }
    }

    fun markCollectionStale(instance: FeedInstance)
    {
        Timber.d("Collection Marked Stale in Feed: ${instance.query.feedKey}")
        instance.dynamicChangeListener?.onCollectionStale()
    }

    fun notifyAfterFetch(
        instance: FeedInstance,
        firstPage: Boolean,
        cards: List<FeedCard>
    )
    {
        // Receives the size of the page just fetched, not the running total.
        instance.onAfterFetch?.accept(firstPage, cards.size)
    }

    companion object
    {
        // Built on an EmptyFeedQuery, with the page source chosen by FeedPageSourceRouting for
        // that query.
        fun empty() = FeedInstance(EmptyFeedQuery())
    }
}
