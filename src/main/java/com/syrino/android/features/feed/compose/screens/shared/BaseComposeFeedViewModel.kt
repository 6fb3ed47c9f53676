package com.syrino.android.features.feed.compose.screens.shared

import androidx.lifecycle.viewModelScope
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.contracts.DynamicIndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedImpl
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base ViewModel for compose-based feed screens.
 *
 * Owns the shared [uiItemsById]/[cardIds] bookkeeping, pagination
 * ([loadMore]/[refresh]/[retryLoad]), refresh on resume
 * ([onScreenResumed]), the feed load-time monitor, and all feed-card
 * action dispatch ([onCardClick]/[onReactClick]/...). Subclasses add
 * screen-specific behavior:
 *  - [feedStateOf] maps their state to the shared [FeedUiState] core
 *  - [reduceFeedState] writes that core back into their state
 *  - [feedContext] picks the feed context for the mappers
 *  - [onPageLoadSucceeded] runs per-page side effects
 */
abstract class BaseComposeFeedViewModel<VM : BaseComposeFeedViewModel<VM, S>, S>(
    val feedInstance: FeedInstance,
    initialState: S
) : BaseComposeFragmentModel<VM>(),
    DynamicIndexablePageableModel.ChangeListener<FeedCard> {

    //region Shared feed state

    private val uiItemsById = linkedMapOf<String, FeedItemUiModel>()
    private val cardIds = mutableListOf<String>()

    private val mutableState = MutableStateFlow(initialState)
    /**
     * With no collector, an event is dropped. The single extra slot lets tryEmit succeed from
     * non-suspending callbacks while a collector is busy.
     */
    private val mutableEvents = MutableSharedFlow<FeedUiEvent>(extraBufferCapacity = 1)
    private var loadJob: Job? = null

    /**
     * Card, comment and activity clicks share this one debounced lambda, so rapid taps across them
     * open a card once.
     */
    private val debouncedClick = MNDebouncer().debouncedLambda { cardId: String ->
        mutableEvents.tryEmit(FeedUiEvent.NavigateToCard(cardId))
    }

    //endregion

    //region Public API

    val uiState: StateFlow<S> = mutableState.asStateFlow()
    val events: SharedFlow<FeedUiEvent> = mutableEvents.asSharedFlow()

    //endregion

    //region Abstract hooks

    /** Feed context forwarded to the [FeedCard] UI mapper. */
    abstract val feedContext: Int

    /** Extracts the shared [FeedUiState] core from the subclass state. */
    abstract fun feedStateOf(state: S): FeedUiState

    /** Writes the shared [FeedUiState] core back into the subclass state. */
    abstract fun reduceFeedState(current: S, core: FeedUiState): S

    //endregion

    //region Per-page side effects
    /**
     * Called after a page load completes, including an initial load that
     * returned no new page.
     * Override for screen-specific logic.
     */
    open fun onPageLoadSucceeded(result: PageLoadResult, isInitialLoad: Boolean) {}
    //endregion

    //region Lifecycle

    init {
        feedInstance.attachDynamicChangeListener(this)
    }

    fun loadInitialPage() {
        // Stopped in handlePageLoadResult once an initial load completes without error, and
        // cancelled in onCleared if the screen goes away first.
        FirebaseUtils.startMonitor(FirebaseUtils.MeasureType.FEED_LOAD_TIME, FeedImpl.COMPOSE.asTraceAttributes())
        launchLoad(true)
    }

    fun loadMore() {
        // Ignores repeated scroll-end calls while a page is loading. The flag drops back to false
        // with the next emitCurrentState.
        if (feedStateOf(uiState.value).isLoadingMore) return

        emitCurrentState(isLoadingMore = true)

        launchLoad(false)
    }

    fun refresh() {
        emitCurrentState(isRefreshing = true)
        // Local lists and the instance are cleared together so the next sync rebuilds only from
        // the reloaded content.
        cardIds.clear()
        uiItemsById.clear()
        feedInstance.clear()

        launchLoad(true)
    }

    /**
     * Restarts a refresh that was still pending when the screen resumed.
     */
    open fun onScreenResumed() {
        // isRefreshing stays true until a load result is handled, so it still being set here means
        // the last refresh never finished.
        if (feedStateOf(uiState.value).isRefreshing) {
            refresh()
        }
    }

    /**
     * Rebuilds the card id list and the UI models from the current contents
     * of [feedInstance].
     */
    private fun syncFromInstance() {
        cardIds.clear()
        uiItemsById.clear()
        for (i in 0 until feedInstance.count) {
            val item = feedInstance.getItem(i)
            cardIds.add(item.id)
            uiItemsById[item.id] = item.toUiItem(feedContext, MBApplication.context)
        }
    }

    override fun onCollectionStale() {
        refresh()
    }

    //endregion

    //region Callback actions
    open fun onActivityClick(cardId: String) = debouncedClick(cardId)

    open fun onAuthorClick(authorId: Long) {
        mutableEvents.tryEmit(FeedUiEvent.NavigateToAuthor(authorId))
    }

    open fun onBookmarkClick(cardId: String) {
        // Cards that are not PostCards, or that are no longer found, are ignored.
        val postCard = Feed.get(cardId) as? PostCard ?: return
        postCard.toggleBookmark(
            FragmentNavigator.getSubscriptionHandler(),
            { Timber.d("Bookmark toggled for post %s", postCard.postId) },
            { Timber.w("Failed to toggle bookmark for card %s", cardId) },
        )
    }

    open fun onCardClick(cardId: String) = debouncedClick(cardId)

    open fun onCardLongClick(cardId: String) {
        mutableEvents.tryEmit(FeedUiEvent.ShowCardMenu(cardId))
    }

    open fun onCommentClick(cardId: String) = debouncedClick(cardId)

    open fun onEmojiSelected(cardId: String, emoji: String) {
        val postCard = Feed.get(cardId) as? PostCard ?: return
        postCard.updateReactions(
            emoji,
            UserReactionsRepository.getReactionsByTypeAndId(
                TargetableType.POST,
                postCard.postId,
            ).toMutableList(),
            { Timber.d("Reactions updated for post %s", postCard.postId) },
        )
    }

    open fun onImageClick(cardId: String, imageId: String) {
        mutableEvents.tryEmit(FeedUiEvent.OpenImageViewer(cardId, imageId))
    }

    open fun onLinkClick(url: String) {
        mutableEvents.tryEmit(FeedUiEvent.OpenLink(url))
    }

    open fun onReactClick(cardId: String) {
        mutableEvents.tryEmit(FeedUiEvent.ShowEmojiPicker(cardId))
    }

    open fun onReactionClick(cardId: String, emoji: String) = onEmojiSelected(cardId, emoji)

    open fun onReactionLongClick(cardId: String, emoji: String) {
        mutableEvents.tryEmit(FeedUiEvent.ShowReactionDetail(cardId, emoji))
    }

    open fun onSpaceClick(spaceId: Long) {
        mutableEvents.tryEmit(FeedUiEvent.NavigateToSpace(spaceId))
    }

    open fun onVideoAttachmentClick(cardId: String) {
        mutableEvents.tryEmit(FeedUiEvent.LaunchVideo(cardId))
    }
    //endregion

    //region Item mutations

    fun retryLoad() {
        // With no cards yet, retry restarts the initial load and shows the full-screen loading
        // state. Otherwise it retries the next page.
        if (cardIds.isEmpty()) {
            emitCurrentState(isLoading = true)
            launchLoad(true)
        } else {
            loadMore()
        }
    }

    override fun onItemAdded(item: FeedCard, index: Int) {
        // The model is stored before the id is inserted at the same index, which keeps cardIds in
        // the instance's order.
        uiItemsById[item.id] = item.toUiItem(feedContext, MBApplication.context)
        cardIds.add(index, item.id)
        emitCurrentState()
    }

    override fun onItemRemoved(index: Int) {
        // Out-of-range indexes are ignored and emit no state.
        if (index in cardIds.indices) {
            val id = cardIds.removeAt(index)
            uiItemsById.remove(id)
            emitCurrentState()
        }
    }

    /**
     * Rebuilds the card's model after a menu action changed it. A card that left the feed is
     * dropped from the list instead.
     */
    fun onCardUpdated(cardId: String) {
        val index = feedInstance.getItemPosition(Feed.get(cardId))
        if (index > -1) {
            onItemRefresh(index)
        } else if (cardIds.remove(cardId)) {
            uiItemsById.remove(cardId)
            emitCurrentState()
        }
    }

    override fun onItemRefresh(index: Int) {
        // The model is replaced under the same id, so the card keeps its position.
        if (index in 0 until feedInstance.count) {
            val item = feedInstance.getItem(index)
            uiItemsById[item.id] = item.toUiItem(feedContext, MBApplication.context)
            emitCurrentState()
        }
    }
    //endregion

    //region Internal

    /** Cancels any running page load and starts a new one. */
    private fun launchLoad(isInitialLoad: Boolean) {
        // Cancelling first means a load-more that is still running cannot sync its page after a
        // refresh has cleared the lists.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            handlePageLoadResult(feedInstance.fetchNext(), isInitialLoad)
        }
    }

    fun handlePageLoadResult(result: PageLoadResult, isInitialLoad: Boolean) {
        when (result) {
            is PageLoadResult.Success -> Unit
            is PageLoadResult.Error -> {
                Timber.e("Failed to load feed: ${result.error.message}")
                // On error the cards are left as they are. Every other flag resets to false, which
                // lets loadMore run again from retryLoad.
                emitCurrentState(loadFailed = true)
                return
            }
            // A NoOp on an initial load still falls through to the sync, the success hook and the
            // monitor stop. Only a load-more NoOp returns early.
            PageLoadResult.NoOp -> if (!isInitialLoad) {
                emitCurrentState(isLoadingMore = false)
                return
            }
        }
        syncFromInstance()
        onPageLoadSucceeded(result, isInitialLoad)
        if (isInitialLoad) {
            FirebaseUtils.stopMonitor(FirebaseUtils.MeasureType.FEED_LOAD_TIME)
        }
        emitCurrentState()
    }

    /**
     * Every flag defaults to false, so a call without arguments also clears any loading,
     * refreshing or load-more state that was showing.
     */
    fun emitCurrentState(
        isLoading: Boolean = false,
        isRefreshing: Boolean = false,
        isLoadingMore: Boolean = false,
        loadFailed: Boolean = false
    ) {
        // Items come out in cardIds order; an id with no UI model is skipped instead of failing.
        val feedItems = cardIds.mapNotNull { uiItemsById[it] }
        val core = FeedUiState(
            cards = feedItems,
            isLoading = isLoading,
            isRefreshing = isRefreshing,
            isLoadingMore = isLoadingMore,
            isEmpty = feedItems.isEmpty() && !isLoading && !isRefreshing,
            loadFailed = loadFailed,
        )
        mutableState.update { reduceFeedState(it, core) }
    }

    fun emitEvent(event: FeedUiEvent) {
        mutableEvents.tryEmit(event)
    }

    fun updateUiState(transform: (S) -> S) {
        mutableState.update(transform)
    }

    public override fun onCleared() {
        FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.FEED_LOAD_TIME)
        loadJob?.cancel()
        // Detaching stops the instance from calling back into this cleared model.
        feedInstance.attachDynamicChangeListener(null)
        super.onCleared()
    }
    //endregion
}
