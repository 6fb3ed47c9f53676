package com.syrino.android.features.feed.models

import app.feed.CardHistoryEntry
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.navigation.FeedNavigator
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Unified Feed singleton — the single source of truth for all feed data.
 *
 * This is the SOLE OWNER of [FeedCard] instances and maintains three data structures:
 * 1. [cards] - The canonical store: Map of card IDs to FeedCard instances
 * 2. [feedInstances] - Per-query feed instances, keyed by feed key
 * 3. [cardHistory] - Per-card store/remove history for this session
 *
 * ## Usage:
 * ```
 * // Get or create feed instance for a query
 * val query = SpaceFeedQuery.create(mainSpace)
 * val instance = Feed.getOrCreateFeedInstance(query)
 *
 * // Get a card by ID
 * val card = Feed.get("post_123")
 *
 * // Store a card and dynamically add it to all feed instances
 * Feed.storeCard(newCard)
 *
 * // Dynamically remove a card
 * Feed.removeCard(card)
 * ```
 */
object Feed : SessionModel
{
    //region Data Structures

    /**
     * Canonical store of all cards by ID.
     * This is the authoritative source for card data.
     * Cleared when the session is initialized, shut down or terminated.
     */
    val cards = mutableMapOf<String, FeedCard>()

    /**
     * Per-query feed instances, keyed by [FeedQuery.feedKey].
     */
    private val feedInstances = mutableMapOf<String, FeedInstance>()

    /** Per-card lifecycle counters and last-store/remove metadata. */
    private val cardHistory = mutableMapOf<String, CardHistoryEntry>()

    /**
     * Records a removal event for [cardId] in [cardHistory].
     */
    private fun Feed.recordRemoval(cardId: String, reason: CardRemovalReason, at: Long) {
        // The entry is created on first use, so the first recorded event may be a removal.
        val entry = cardHistory.getOrPut(cardId) { CardHistoryEntry() }
        entry.removes++
        entry.lastRemovedAt = at
        entry.lastRemovalReason = reason
    }

    /**
     * Records a store event for [cardId] in [cardHistory].
     */
    private fun Feed.recordStore(cardId: String, at: Long) {
        val entry = cardHistory.getOrPut(cardId) { CardHistoryEntry() }
        entry.stores++
        entry.lastStoredAt = at
    }

    //endregion

    //region Public API

    /**
     * Remove a single card from the Feed storage.
     *
     * @param card The card to remove
     * @param notifyInstances Whether to dynamically remove the card from the feed instances containing it
     * @param reason Diagnostic trigger attributed to the removal — see
     *   [CardRemovalReason]. Defaults to [CardRemovalReason.Unspecified].
     */
    @JvmStatic
    @JvmOverloads
    fun removeCard(
        card: FeedCard,
        notifyInstances: Boolean = true,
        reason: CardRemovalReason = CardRemovalReason.Unspecified,
    ) {
        // Instances are notified while the card is still in the store. With notifyInstances false,
        // the card leaves the store but stays in any instance that already holds it.
        if (notifyInstances) {
            Timber.d("Dynamically Removing Card: ${card.id} (reason=${reason.serializedName})")

            getInstancesForCard(card.id).forEach { instance ->
                instance.dynamicRemove(card)
            }
        }

        cards.remove(card.id)
        // Recorded even if the card was not in the store, so removes can exceed stores.
        recordRemoval(card.id, reason, at = System.currentTimeMillis())
    }

    /**
     * Remove a single card from the Feed storage by its ID.
     *
     * @param cardId The canonical ID of the card to remove
     * @param notifyInstances Whether to dynamically remove the card from the feed instances containing it
     * @param reason Diagnostic trigger attributed to the removal — see
     *   [CardRemovalReason]. Defaults to [CardRemovalReason.Unspecified].
     */
    @JvmStatic
    @JvmOverloads
    fun removeCard(
        cardId: String,
        notifyInstances: Boolean = true,
        reason: CardRemovalReason = CardRemovalReason.Unspecified,
    ) {
        // Unknown IDs return silently, so no removal is recorded in the history, unlike the card
        // overload.
        val card = cards[cardId] ?: return
        removeCard(card, notifyInstances, reason)
    }

    /**
     * Remove a post card by its post ID.
     *
     * @param postId The server ID of the post
     * @param notifyInstances Whether to dynamically remove the card from the feed instances containing it
     * @param reason Diagnostic trigger; see [CardRemovalReason].
     */
    @JvmStatic
    @JvmOverloads
    fun removeCardByPostId(
        postId: Long,
        notifyInstances: Boolean = true,
        reason: CardRemovalReason = CardRemovalReason.Unspecified,
    ) {
        val card = findPostCardByPostId(postId) ?: return
        removeCard(card, notifyInstances, reason)
    }

    /**
     * Store the card in the Feed's canonical store of cards and, if [notifyInstances]
     * is set, dynamically add it to every feed instance.
     *
     * If the card already exists, it will be updated (avoiding duplication).
     *
     * @param card The card to store
     * @param notifyInstances Whether to dynamically add the card to all feed instances
     */
    @JvmStatic
    @JvmOverloads
    fun storeCard(card: FeedCard, notifyInstances: Boolean = true) {
        // Replaces any card with the same ID. Every call counts as a store, so storing the same
        // card three times gives stores=3.
        cards[card.id] = card
        recordStore(card.id, at = System.currentTimeMillis())

        if (notifyInstances) {
            Timber.d("Dynamically Adding Card: ${card.id}")
            // Offered to every instance regardless of its query; each instance's dynamicAdd
            // decides what it does with the card.
            feedInstances.values.forEach { instance ->
                instance.dynamicAdd(card)
            }
        }
    }

    /**
     * Clear all cards, feeds and card history.
     */
    private fun clearAll() {
        cards.clear()
        feedInstances.clear()
        cardHistory.clear()
    }

    /**
     * Get all feed instances that contain a card with the given ID.
     *
     * Use this when you need to update the card in all its containing feeds
     * (e.g., when a single post's reactions change and you need to update
     * the card in every feed that shows that post).
     *
     * @param cardId The canonical card ID
     * @return List of feed instances containing this card
     */
    private fun getInstancesForCard(cardId: String): List<FeedInstance> {
        return feedInstances.values.filter { it.hasCard(cardId) }
    }

    /**
     * Find a PostCard by its post ID.
     *
     * Searches the cards map for a PostCard with matching postId.
     *
     * @param postId The server ID of the post
     * @return The PostCard if found, null otherwise
     */
    fun findPostCardByPostId(postId: Long): PostCard? {
        // Linear scan of the whole store that returns the first match. The cast is needed because
        // firstOrNull yields a FeedCard.
        return cards.values.firstOrNull { it is PostCard && it.postId == postId } as? PostCard
    }

    /**
     * Find feed instances for a Space Feed.
     *
     * @param spaceId The space ID
     * @param secondarySpaceId Secondary space ID for nested feeds
     * @return List of matching feed instances
     */
    fun getInstancesForSpaceFeed(spaceId: Long, secondarySpaceId: Long): List<FeedInstance> {
        return feedInstances.values.filter { instance ->
            instance.isMatchingSpaceFeed(spaceId, secondarySpaceId)
        }
    }

    /**
     * Lifecycle history for [postId] this session — how many times the card was
     * stored/removed, the time since the most recent store and removal, and the
     * reason of the most recent removal.
     */
    @JvmStatic
    fun describeCardHistory(postId: Long): String {
        // History is keyed by card ID, so this relies on post cards using the "post_<postId>" ID
        // format, e.g. "post_123".
        val entry = cardHistory["post_$postId"]
            ?: return "stores=0, removes=0 (postId never seen this session)"
        val now = System.currentTimeMillis()
        return buildString {
            append("stores=${entry.stores}, removes=${entry.removes}")
            // A timestamp of 0 means that event never happened. For example, stores=2, removes=1,
            // stored 1500 ms ago, removed 400 ms ago gives "stores=2, removes=1,
            // msSinceStore=1500, msSinceRemove=400, lastRemovalReason=…".
            if (entry.lastStoredAt > 0L) {
                append(", msSinceStore=${now - entry.lastStoredAt}")
            }
            if (entry.lastRemovedAt > 0L) {
                append(", msSinceRemove=${now - entry.lastRemovedAt}")
                append(", lastRemovalReason=${entry.lastRemovalReason?.serializedName}")
            }
        }
    }

    //endregion

    //region Accessors

    /**
     * Get a card by its canonical ID.
     *
     * @param id The canonical card ID (e.g. "post_123")
     * @return The FeedCard if found, or FeedCard.empty() if not
     */
    @JvmStatic
    fun get(id: String): FeedCard = cards[id] ?: FeedCard.empty()

    /**
     * Get a feed instance by its feed key.
     *
     * @param feedKey The computed key from [FeedQuery.feedKey]
     * @return The FeedInstance if found, null otherwise
     */
    @JvmStatic
    fun getFeedInstance(feedKey: String): FeedInstance? = feedInstances[feedKey]

    /**
     * Get the feed instance for a given space ID.
     * This looks for existing instances that match the space and [secondarySpaceId].
     *
     * @param spaceId The space ID to look up
     * @param secondarySpaceId Optional secondary space ID for nested feeds
     * @return The first matching FeedInstance, or null if none exists
     */
    @JvmStatic
    fun getFeedInstanceForSpace(spaceId: Long, secondarySpaceId: Long = -1L): FeedInstance? {
        // mutableMapOf keeps insertion order, so this returns the earliest registered instance
        // that matches.
        return getInstancesForSpaceFeed(spaceId, secondarySpaceId).firstOrNull()
    }

    /**
     * Get or create a feed instance for a given query.
     * If an instance already exists for this query's feedKey, returns it.
     * Otherwise, creates and registers a new instance.
     *
     * @param query The FeedQuery defining what this feed shows
     * @return The existing or newly created FeedInstance
     */
    @JvmStatic
    fun getOrCreateFeedInstance(query: FeedQuery): FeedInstance {
        val feedKey = query.feedKey
        // The new instance is registered before returning, so later calls with the same feedKey
        // reuse it.
        return feedInstances[feedKey] ?: run {
            Timber.d("Creating Feed Instance: ${query.feedKey}")
            val newInstance = FeedInstance(query)
            feedInstances[feedKey] = newInstance
            newInstance
        }
    }

    /**
     * Get or create a feed instance for the given Space.
     * If an instance matching the space and secondary space already exists, returns it.
     * Otherwise, creates and registers a new instance.
     *
     * @param space The OwnableSpace to use as the primary feed context
     * @param secondarySpaceId Optional secondary space ID
     * @return The existing or newly created FeedInstance
     */
    @JvmStatic
    fun getOrCreateFeedInstanceForSpace(
        space: OwnableSpace,
        secondarySpaceId: Long = -1L,
    ): FeedInstance {
        // Matching is by space and secondary space, not by key. The new instance is stored under
        // its query's feedKey, replacing anything already stored under that key.
        return getFeedInstanceForSpace(space.id, secondarySpaceId)
            ?: run {
                val query = SpaceFeedQuery.create(space, secondarySpaceId)
                val instance = FeedInstance(query)
                feedInstances[instance.query.feedKey] = instance
                instance
            }
    }

    /**
     * Check if a card exists in the canonical store.
     */
    @JvmStatic
    fun hasCard(id: String): Boolean = cards.containsKey(id)

    /**
     * Check if a feed instance exists for the given key.
     */
    @JvmStatic
    fun hasFeedInstance(feedKey: String): Boolean = feedInstances.containsKey(feedKey)

    /**
     * Check if a post card exists by post ID.
     */
    @JvmStatic
    fun hasPostCard(id: Long): Boolean {
        // Post card IDs take the form "post_<id>", e.g. "post_123".
        return hasCard("post_$id")
    }

    //endregion

    //region Prefetch & Refresh

    /**
     * Mark all feed instances as stale.
     */
    @JvmStatic
    fun markAllStale() {
        feedInstances.values.forEach { it.signalCollectionStale() }
    }

    /**
     * Fetch the main feed if it hasn't been fetched yet.
     *
     * @param onComplete Action callback after fetch completes or if already fetched
     */
    @JvmStatic
    suspend fun prefetchMainFeed(onComplete: MNAction) {
        // The no-argument key identifies the main feed. If it exists, the call becomes a full
        // refresh instead of a first fetch.
        val feedKey = SpaceFeedQuery.generateFeedKey()
        if (hasFeedInstance(feedKey)) {
            Timber.d("Main Feed already fetched. Redirecting to Refresh...")
            refreshMainFeed(onComplete)
        }
        else {
            val currentSpace = Network.current()
            val query = SpaceFeedQuery.create(currentSpace)
            val instance = getOrCreateFeedInstance(query)
            Timber.d("Fetching main feed from server: ${query.feedKey}")
            instance.fetchNext()
            // On both paths onComplete runs only after fetchNext returns.
            onComplete.run()
        }
    }

    /**
     * Refresh the main feed.
     *
     * @param onComplete Action callback after refresh completes
     */
    @JvmStatic
    suspend fun refreshMainFeed(onComplete: MNAction) {
        Timber.d("Force Refreshing the Main Feed...")
        val currentSpace = Network.current()
        val query = SpaceFeedQuery.create(currentSpace)
        val instance = getOrCreateFeedInstance(query)
        // The instance is emptied before refetching, so the refresh does not build on previously
        // loaded cards.
        instance.clear()
        instance.fetchNext()
        onComplete.run()
    }

    /**
     * Refresh a card from the remote endpoint.
     * If the card is not in feed storage, performs a direct API call.
     *
     * @param postId The server ID of the post
     * @param eventInstanceIndex Optional event instance index; blank if none
     * @param onSuccess Callback with the refreshed or fetched card
     * @param onError Callback with error details on failure
     * @param handler Subscription handler for the request
     */
    fun refreshPostCard(
        postId: Long,
        eventInstanceIndex: String,
        onSuccess: MNConsumer<PostCard>,
        onError: MNConsumer<CommandError>,
        handler: SubscriptionHandler = FragmentNavigator.getSubscriptionHandler(),
    ) {
        Timber.d("Refreshing (or fetching) postId $postId. (Optional Event Instance: '$eventInstanceIndex')")

        val existingCard = findPostCardByPostId(postId)
        // The EventCard branch must come before the generic non-null branch. EventCard is a
        // PostCard, so swapping them would send event cards through a plain post refresh.
        when {
            existingCard is EventCard -> {
                existingCard.event.fetchInstance(
                    handler,
                    eventInstanceIndex.ifBlank { existingCard.event.instanceIndex },
                    {
                        onSuccess.accept(existingCard)
                    },
                    onError,
                )
            }
            existingCard != null -> {
                existingCard.refresh(
                    handler,
                    {
                        onSuccess.accept(existingCard)
                    },
                    onError,
                )
            }
            // Not in the store. A non-blank index fetches that event instance; otherwise the post
            // is fetched directly. Neither result is stored in the Feed here.
            eventInstanceIndex.isNotBlank() -> {
                NetworkPresenter.getEventInstance(
                    handler,
                    postId,
                    eventInstanceIndex,
                    { onSuccess.accept(PostCard.create(FeedData.fromPostData(it))) },
                    onError,
                )
            }
            else -> {
                NetworkPresenter.getPost(
                    handler,
                    postId,
                    true,
                    { onSuccess.accept(PostCard.create(FeedData.fromPostData(it))) },
                    onError,
                )
            }
        }
    }

    /**
     * Remove the feed instance registered for the given query, if any.
     *
     * @param query The FeedQuery whose feed instance should be removed
     */
    @JvmStatic
    fun removeFeedInstance(query: FeedQuery) {
        // Only unregisters the instance. Its cards stay in the canonical store.
        if (feedInstances.remove(query.feedKey) != null) {
            Timber.d("Removed Feed Instance: ${query.feedKey}")
        }
    }

    //endregion

    //region Signal Handling

    /**
     * Add a card with the given ID to a specific feed instance.
     *
     * @param feedKey The key of the feed to add the card to
     * @param cardId The ID of the card (card must already exist in the store)
     */
    @JvmStatic
    fun signalAddCardToInstance(feedKey: String, cardId: String) {
        val card = get(cardId)
        // Guards against adding the empty placeholder for an unknown ID. An unknown feedKey is
        // also a no-op.
        if (card.isNotEmpty) {
            getFeedInstance(feedKey)?.dynamicAdd(card)
        }
    }

    /**
     * Add a card for the given post ID to a feed instance.
     *
     * @param feedKey The key of the feed to add the card to
     * @param postId The server ID of the post
     */
    @JvmStatic
    fun signalAddPostToInstance(feedKey: String, postId: Long) {
        val card = findPostCardByPostId(postId) ?: return
        signalAddCardToInstance(feedKey, card.id)
    }

    /**
     * Remove a card from a feed instance by its card ID.
     *
     * The card remains in the canonical [cards] store and may still appear
     * in other feed instances.
     *
     * @param feedKey The key of the feed to remove the card from
     * @param cardId The ID of the card to remove from the feed
     */
    @JvmStatic
    fun signalRemoveCardFromInstance(feedKey: String, cardId: String) {
        val card = get(cardId)
        if (card.isNotEmpty) {
            getFeedInstance(feedKey)?.dynamicRemove(card)
        }
    }

    /**
     * Remove a post from a feed instance by post ID.
     *
     * Finds the matching card and removes it from the specified feed.
     * The card remains in the store for potential use in other feeds.
     *
     * @param feedKey The key of the feed to remove the card from
     * @param postId The server ID of the post
     */
    @JvmStatic
    fun signalRemovePostFromInstance(feedKey: String, postId: Long) {
        val card = findPostCardByPostId(postId) ?: return
        signalRemoveCardFromInstance(feedKey, card.id)
    }

    /**
     * Update the filter params for a specific space feed.
     *
     * @param spaceId The ID of the space to update the filter for
     * @param secondarySpaceId Optional secondary space ID for nested feeds
     * @param filterParams The new list of filter params to apply
     */
    @JvmStatic
    fun updateSpaceFeedFilter(
        spaceId: Long,
        secondarySpaceId: Long = -1L,
        filterParams: List<FeedQueryEntryData>,
    ) {
        // Instances whose query is not a SpaceFeedQuery are skipped.
        getInstancesForSpaceFeed(spaceId, secondarySpaceId).forEach { instance ->
            val spaceFeedQuery = instance.query as? SpaceFeedQuery ?: return@forEach
            val params = spaceFeedQuery.filter
            // The filter is changed in place. An empty filterParams leaves the feed with no
            // filters at all.
            params.clearFilters()
            if (filterParams.isNotEmpty()) {
                filterParams.forEach { params.addFilter(it) }
            }
            // Pending cards were gathered under the old filter, so they are dropped before the
            // instance is marked stale.
            instance.clearPendingCards()
            instance.signalCollectionStale()
        }
    }

    //endregion

    //region Card Refresh

    /**
     * Refresh a card in all feed instances that contain it.
     */
    @JvmStatic
    fun refreshCard(card: FeedCard) {
        getInstancesForCard(card.id).forEach { it.dynamicRefresh(card) }
    }

    /**
     * Update live spaces in all EventCards based on the current realtime socket data.
     */
    @JvmStatic
    fun refreshLiveEventCards() {
        val liveSpaces = Network.current().onlineLiveSpaces
        cards.values.filterIsInstance<EventCard>().forEach { card ->
            val liveSpace = liveSpaces.getFromParent(card.owningSpaceTag.id)
            @Suppress("DEPRECATION")
            card.event.updateLiveSpaceFromRealtime(liveSpace)
            refreshCard(card)
        }
    }

    //endregion

    //region Post Operations

    /**
     * Create or save a post using the draft commit pattern.
     *
     * Handles both new posts and edits by delegating to [DraftPost.commit].
     * After success, registers the post in [PostsRepository] and adds the card
     * to the relevant feed instance.
     *
     * @param draftPost The draft to commit (create or save)
     * @param onSuccess Action callback after successful commit
     * @param onError Callback with error details on failure
     */
    fun createOrSavePost(
        handler: SubscriptionHandler,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Both values are read before commit, so the callback branches on the draft's state at the
        // time of the call. A draft without an owning space targets the current network.
        val wasEditing = draftPost.isEditing
        val targetSpaceId = if (draftPost.hasOwningSpaceTag) {
            draftPost.owningSpaceTag.id
        }
        else {
            Network.current().id
        }

        draftPost.commit(
            handler,
            { postData ->
                val postCard = FeedCard.createFromPostData(postData)
                if (wasEditing) {
                    // Edits are not re-stored; the existing card is refreshed in the instances
                    // that already contain it.
                    val updatedPost = postCard.feedData.post
                    PostsRepository.updateOneInCollections(updatedPost)
                    refreshCard(postCard)
                }
                else {
                    // storeCard already offers the card to every instance through dynamicAdd. The
                    // three lookups below then prepend it to the target space feed and the two
                    // default feeds, skipping any that are not registered.
                    storeCard(postCard)
                    PostsRepository.updateOneInCollections(postCard.feedData.post)

                    val feedKey = SpaceFeedQuery.generateFeedKey(targetSpaceId)
                    getFeedInstance(feedKey)?.prependCard(postCard)
                    getFeedInstance(FeedQuery.DEFAULT_GLOBAL_KEY)?.prependCard(postCard)
                    getFeedInstance(FeedQuery.DEFAULT_SPACE_KEY)?.prependCard(postCard)
                }

                onSuccess.run()
            },
            onError,
        )
    }

    /** Look up a [PostCard] by its post ID. */
    fun getPostCard(id: Long): PostCard? = cards["post_$id"] as? PostCard

    //endregion

    //region SessionModel

    override fun onSessionInitialize() {
        // Initialize, shutdown and terminate all wipe cards, instances and history, so nothing
        // carries over between sessions.
        clearAll()
    }

    override fun onSessionShutdown() {
        clearAll()
    }

    override fun onSessionTerminate() {
        clearAll()
    }

    //endregion

    //region Socket Events

    /**
     * Triggered when a post's video transcoding has finished.
     */
    fun realtimePostUpdate(payload: VideoTranscodingFinishedData) {
        // The repository is only touched on the UI thread.
        AppUtil.runOnUiThread { PostsRepository.processUpdate(payload) }
    }

    /**
     * Triggered when a post's reaction count updates.
     */
    fun realtimePostReactionUpdate(payload: UpdatedReactionsData) {
        // Reactions on anything other than posts are ignored.
        if (payload.targetableType == TargetableType.POST) {
            AppUtil.runOnUiThread { PostsRepository.processUpdate(payload) }
        }
    }

    /**
     * Triggered when a video asset's thumbnail has been captured.
     * Updates the matching post's videoData and signals a dynamic refresh.
     */
    fun realtimeAssetUpdate(payload: VideoThumbnailCapturedData) {
        AppUtil.runOnUiThread {
            val post = PostsRepository.findByAssetId(payload.id) ?: return@runOnUiThread
            post.updateFromRealtime(payload)
            // post.id is used as the card ID. Only instances that hold that card are invalidated.
            getInstancesForCard(post.id).forEach { it.invalidateCard(post.id) }
        }
    }

    /**
     * Triggered when a feed update or feed seen event arrives on the socket connection.
     */
    @JvmStatic
    fun realtimeFeedUpdate(payload: FeedUpdateData, event: String) {
        // Payloads without a space type are dropped. So are feeds not in context and event names
        // other than the two below.
        val spaceType = payload.spaceType ?: return
        if (FeedNavigator.isFeedInContext(payload.spaceId, spaceType)) {
            when (event) {
                "feed_update" -> {
                    // The indicators check runs only for spaces other than the current network.
                    // The current network's feed is checked on every feed_update.
                    if (payload.spaceId != Network.current().id)
                        IndicatorsRepository.checkFeedForNewActivity(payload.spaceId)
                    Network.current().feedFeature.checkFeedForNewActivity()
                }
                "feed_seen" -> {
                    OwnableSpace.getOrFetch(
                        MBApplication.getMainActivity(),
                        payload.spaceId,
                        {
                            it.feedFeature.updateRemoteLastSeen(payload)
                        },
                        {
                            Timber.w("Unable to update feed seen for space ${payload.spaceId}")
                        },
                    )
                }
            }
        }
    }

    //endregion
}
