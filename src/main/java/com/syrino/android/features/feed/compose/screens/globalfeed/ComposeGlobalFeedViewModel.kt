package com.syrino.android.features.feed.compose.screens.globalfeed

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.compose.screens.shared.BaseComposeFeedViewModel
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.query.computeFeedFilterLabel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * View model for the Compose-based global feed.
 *
 * Extends [BaseComposeFeedViewModel] for the shared paging state.
 *
 * ## Why a custom [GlobalFeedUiState] data class
 *
 * This ViewModel needs UI-state fields that don't fit the minimal [FeedUiState]:
 * filter count and label, the canInvite/canGoLive flags, and the FAB visibility
 * state. So it declares its own [GlobalFeedUiState] and maps it to and from
 * [FeedUiState].
 */
class ComposeGlobalFeedViewModel(
    feedInstance: FeedInstance,
    private val fetchHasCreatableTags: ((Boolean) -> Unit) -> Unit = ::defaultFetchHasCreatableTags,
) : BaseComposeFeedViewModel<ComposeGlobalFeedViewModel, GlobalFeedUiState>(
    feedInstance = feedInstance,
    initialState = GlobalFeedUiState(),
) {

    /**
     * Builds the feed instance from the current network's space query, so the filter fields below
     * read a SpaceFeedQuery.
     */
    constructor() : this(
        feedInstance = Feed.getOrCreateFeedInstance(SpaceFeedQuery.create(Network.current())),
    )

    /**
     * With tryEmit, up to 8 events can wait for a slow collector without suspending. Past that, or
     * when nothing is collecting, the event is dropped, and the result of tryEmit is ignored.
     */
    private val _globalFeedEvents = MutableSharedFlow<GlobalFeedEvent>(extraBufferCapacity = 8)
    val globalFeedEvents: SharedFlow<GlobalFeedEvent> = _globalFeedEvents.asSharedFlow()

    override val feedContext: Int
        get() = 0

    override fun feedStateOf(state: GlobalFeedUiState): FeedUiState = state.toFeedUiState()

    /**
     * Only the shared paging fields come from core. The invite, Go Live and FAB flags are kept
     * from current. The filter count and label are recomputed from the live query each time, so a
     * changed filter shows on the next reduction.
     */
    override fun reduceFeedState(current: GlobalFeedUiState, core: FeedUiState): GlobalFeedUiState {
        // Null when the query is not a SpaceFeedQuery. The count then falls back to 0.
        val filter = (feedInstance.query as? SpaceFeedQuery)?.filter
        return current.copy(
            cards = core.cards,
            isLoading = core.isLoading,
            isRefreshing = core.isRefreshing,
            isLoadingMore = core.isLoadingMore,
            isEmpty = core.isEmpty,
            loadFailed = core.loadFailed,
            activeFilterCount = filter?.filterAndSortCount ?: 0,
            filterLabel = computeFeedFilterLabel(filter),
        )
    }

    init {
        refreshGoLiveState()
        refreshInviteState()
        // Seed the filter count and label from the initial query
        updateUiState { state ->
            val filter = (feedInstance.query as? SpaceFeedQuery)?.filter
            state.copy(
                activeFilterCount = filter?.filterAndSortCount ?: 0,
                filterLabel = computeFeedFilterLabel(filter),
            )
        }
        // Runs after the flags and filter fields are seeded, so loading starts from a state that
        // already holds them.
        loadInitialPage()
    }

    /**
     * Returns the [SpaceFeedFilter] of the current query, or null if the query is not a [SpaceFeedQuery].
     */
    fun getCurrentFilter(): SpaceFeedFilter? {
        return (feedInstance.query as? SpaceFeedQuery)?.filter
    }

    // region User actions

    /**
     * Opens the filter editor via [GlobalFeedEvent.ShowFilterEditor].
     */
    fun onFilterClick() {
        _globalFeedEvents.tryEmit(GlobalFeedEvent.ShowFilterEditor)
    }

    /**
     * Called after a filter has been applied. Just emits the updated UI state.
     */
    @Suppress("unused")
    fun onFilterApplied() {
        emitCurrentState()
    }

    /**
     * Invite click from the options menu.
     */
    fun onInviteClick() {
        _globalFeedEvents.tryEmit(GlobalFeedEvent.LaunchInviteFlow)
    }

    /**
     * Go Live click from the options menu.
     */
    fun onGoLiveClick() {
        _globalFeedEvents.tryEmit(GlobalFeedEvent.LaunchGoLive)
    }

    /**
     * Opens the create-post flow via [GlobalFeedEvent.LaunchCreatePost].
     */
    fun onCreatePostClick() {
        _globalFeedEvents.tryEmit(GlobalFeedEvent.LaunchCreatePost)
    }

    /**
     * Handles a title tap gesture from the feed header.
     *
     * - If [isAtTop] is true: shows the space about popup.
     * - Otherwise: scrolls the feed back to the top.
     */
    fun onTitleClick(isAtTop: Boolean) {
        if (isAtTop) {
            _globalFeedEvents.tryEmit(GlobalFeedEvent.ShowSpaceAboutPopup)
        } else {
            _globalFeedEvents.tryEmit(GlobalFeedEvent.ScrollToTop)
        }
    }

    // endregion

    // region State refresh

    /**
     * Checks if the current user can send invites and updates [GlobalFeedUiState.canInvite].
     */
    fun refreshInviteState() {
        // The permission is read once per call, so this must be called again to reflect a change
        // in permissions.
        updateUiState { it.copy(canInvite = ViewModelCallbacksHelper.FEED_CAN_SEND_INVITES()) }
    }

    /**
     * Checks if the current user can start a Go Live session and updates [GlobalFeedUiState.canGoLive].
     */
    fun refreshGoLiveState() {
        updateUiState { it.copy(canGoLive = ViewModelCallbacksHelper.FEED_CAN_START_GO_LIVE()) }
    }

    /**
     * Asynchronously checks if any creatable tags exist for the current space.
     * Updates [GlobalFeedUiState.isFabVisible] once the result is known.
     */
    fun refreshFabVisibility() {
        // The result may arrive after this returns, so the FAB stays at its previous visibility
        // until the callback runs.
        fetchHasCreatableTags { hasTags ->
            updateUiState { it.copy(isFabVisible = hasTags) }
        }
    }

    // endregion
}

/**
 * Fetches a single creatable tag and reports whether any exist.
 */
fun defaultFetchHasCreatableTags(onResult: (Boolean) -> Unit) {
    // Only whether any creatable tag exists matters, so one item is fetched. An error counts as no
    // tags, which hides the FAB.
    NetworkPresenter.getTags(
        FragmentNavigator.subscriptionHandler,
        canCreateContent = true,
        term = String.empty(),
        page = 1,
        perPage = 1,
        onSuccess = { tags -> onResult(tags.isNotEmpty()) },
        onError = { onResult(false) },
    )
}
