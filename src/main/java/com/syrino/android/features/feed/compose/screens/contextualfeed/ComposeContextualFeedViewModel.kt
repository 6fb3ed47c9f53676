package com.syrino.android.features.feed.compose.screens.contextualfeed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.feed.compose.screens.shared.BaseComposeFeedViewModel
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.query.computeFeedFilterLabel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * ViewModel for ComposeContextualFeedScreen.
 *
 * Built for the contextual-space shape:
 * - Accepts `primarySpaceId` (required) + `secondarySpaceId` (optional)
 * - Falls back to the primary space when [secondarySpaceId] is -1
 *
 * Shared feed handling comes from [BaseComposeFeedViewModel]; this class layers on
 * contextual-specific filter state, new-activity badge orchestration, the latest-feed fetch, and the
 * resume-refresh throttle.
 */
class ComposeContextualFeedViewModel(
    private val primarySpaceId: Long,
    private val secondarySpaceId: Long,
    feedInstance: FeedInstance,
) : BaseComposeFeedViewModel<ComposeContextualFeedViewModel, ContextualFeedUiState>(
    feedInstance = feedInstance,
    initialState = ContextualFeedUiState(),
) {
    class Factory(
        private val primarySpaceId: Long,
        private val secondarySpaceId: Long,
    ) : ViewModelProvider.Factory {
        /**
         * The factory ignores modelClass and always builds this view model.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ComposeContextualFeedViewModel(primarySpaceId, secondarySpaceId) as T
        }
    }

    private var dismissJob: Job? = null
    private var initialPageLoaded = false

    // App-resume handling — defer badging to the fetch result
    var resumeCheckPending = false
    private var lastResumeCheckMillis = -1L

    constructor(primarySpaceId: Long, secondarySpaceId: Long) : this(
        primarySpaceId = primarySpaceId,
        secondarySpaceId = secondarySpaceId,
        feedInstance = Feed.getOrCreateFeedInstance(SpaceFeedQuery.create(
            space = OwnableSpace.get(primarySpaceId),
            secondarySpaceId = secondarySpaceId,
        )),
    )

    init {
        // Keep this block after the field declarations. Property initializers and init blocks run
        // in textual order, so an earlier load could have its state reset by the initializers that
        // follow.
        loadInitialPage()
    }

    // region BaseComposeFeedViewModel adapter

    override fun feedStateOf(state: ContextualFeedUiState): FeedUiState = FeedUiState(
        cards = state.cards,
        isLoading = state.isLoading,
        isRefreshing = state.isRefreshing,
        isLoadingMore = state.isLoadingMore,
        isEmpty = state.isEmpty,
        loadFailed = state.loadFailed,
    )

    /**
     * Filter label, count and empty-state type are recomputed from the live query on every state
     * reduction, so re-emitting state is enough to refresh them.
     */
    override fun reduceFeedState(current: ContextualFeedUiState, core: FeedUiState) =
        current.copy(
            cards = core.cards,
            isLoading = core.isLoading,
            isRefreshing = core.isRefreshing,
            isLoadingMore = core.isLoadingMore,
            isEmpty = core.isEmpty,
            loadFailed = core.loadFailed,
            filterLabel = computeFilterLabel(),
            filterCount = (feedInstance.query as? SpaceFeedQuery)?.filter?.getFilterAndSortCount() ?: 0,
            isNetworkSpace = primarySpace is Network,
            emptyStateType = when {
                // Order matters: a segment shows the segment empty state even when filters are
                // active.
                hasSecondarySpace() && activeSpace is Segment -> EmptyStateType.Segment
                (feedInstance.query as? SpaceFeedQuery)?.filter?.isDefault() == false -> EmptyStateType.FilterActive
                else -> EmptyStateType.Default
            },
            // The filter icon shows on the primary feed, and within a secondary space only for members.
            showFilterIcon = !hasSecondarySpace() || primarySpace.isMember,
            showInviteIcon = primarySpace.canInvite(),
        )

    override val feedContext: Int = 1

    override fun onPageLoadSucceeded(result: PageLoadResult, isInitialLoad: Boolean) {
        // Set on every result, including failures and later pages, before the early return.
        initialPageLoaded = true
        // Only a successful initial load drives badge and tracking decisions.
        if (result !is PageLoadResult.Success || !isInitialLoad) return

        if (feedInstance.isQueryDefaultSpaceFeed(activeSpace)) {
            dismissNewActivityBadge()
            activeSpaceOrNull?.feedFeature?.trackDisplayedLatestFeed(feedInstance)
        }
        // Decide which badge (if any) to show.
        updateFloatingBadge(allAvailableLoaded = false)
    }

    // A long-press on a reaction opens the emoji picker for that card.
    override fun onReactionLongClick(cardId: String, emoji: String) {
        emitEvent(FeedUiEvent.ShowEmojiPicker(cardId))
    }

    // A long-press on a card does nothing in this feed.
    override fun onCardLongClick(cardId: String) {}

    // Link clicks are not handled in this feed.
    override fun onLinkClick(url: String) {}

    // endregion

    fun hasSecondarySpace(): Boolean =
        secondarySpaceId != -1L && secondarySpaceId > 0

    /** The space currently being viewed — segment if present, parent otherwise. */
    val activeSpace: Space
        get() = if (hasSecondarySpace()) Space.get(secondarySpaceId) else primarySpace

    /** Active space as an [OwnableSpace], or null if it is not valid. */
    val activeSpaceOrNull: OwnableSpace?
        get() = OwnableSpace.get(activeSpace.id).takeIf { it.isValid }

    val primarySpace: OwnableSpace get() = OwnableSpace.get(primarySpaceId)

    // region Filter helpers

    internal fun computeFilterLabel(): String {
        val filter = (feedInstance.query as? SpaceFeedQuery)?.filter
        return computeFeedFilterLabel(filter)
    }

    // endregion

    // region New Activity badge state machine

    /**
     * Pick the badge to show:
     *
     * - NewActivity when the feed is stale and new-activity badging is not throttled.
     * - Otherwise AllCaughtUp when everything available is loaded, dismissed again after
     *   [ALL_CAUGHT_UP_DISMISS_DELAY_MS].
     * - Otherwise no badge.
     *
     * Nothing changes while a resume check is in flight, and the badge is dismissed when the
     * query is not the space's default feed.
     */
    fun updateFloatingBadge(allAvailableLoaded: Boolean) {
        // While a resume fetch is in flight, keep showing "Loading latest" —
        // it'll be replaced once the result arrives.
        if (resumeCheckPending) return
        // A filtered or re-sorted query never shows a badge.
        if (!feedInstance.isQueryDefaultSpaceFeed(activeSpace)) {
            dismissNewActivityBadge()
            return
        }
        // Leaves the badge unchanged when the active space is not valid.
        val feature = activeSpaceOrNull?.feedFeature ?: return
        when {
            feature.isSpaceFeedStale && !feature.shouldNewActivityBeThrottled ->
                setFloatingBadge(FloatingBadge.NewActivity)
            allAvailableLoaded -> {
                // setFloatingBadge does not cancel the timer for AllCaughtUp, so cancel it here to
                // restart the 3,000 ms countdown rather than run two.
                dismissJob?.cancel()
                setFloatingBadge(FloatingBadge.AllCaughtUp)
                dismissJob = viewModelScope.launch {
                    delay(ALL_CAUGHT_UP_DISMISS_DELAY_MS)
                    setFloatingBadge(FloatingBadge.None)
                }
            }
            else -> dismissNewActivityBadge()
        }
    }

    fun dismissNewActivityBadge() {
        activeSpaceOrNull?.feedFeature?.trackNewActivityBadgeDismissed()
        setFloatingBadge(FloatingBadge.None)
    }

    private fun setFloatingBadge(floatingBadge: FloatingBadge) {
        // Any badge other than AllCaughtUp cancels a pending auto-dismiss, so a delayed None
        // cannot overwrite a newer badge.
        if (floatingBadge != FloatingBadge.AllCaughtUp) dismissJob?.cancel()
        updateUiState { it.copy(floatingBadge = floatingBadge) }
    }

    /**
     * App-resume handling. If the app was away past [AppConfig.getDataRefreshMinutes],
     * refresh outright. Otherwise, at most once per minute, show the loading badge and check for
     * new activity, deferring the badge choice to the fetch result.
     */
    fun onAppResumed(backgroundedDurationMillis: Long) {
        val dataRefreshMillis = AppConfig.getDataRefreshMinutes().toDuration(DurationUnit.MINUTES).inWholeMilliseconds
        // The comparison is strict. With a refresh setting of 5 minutes (300,000 ms), a 300,000 ms
        // absence does not refresh, but 300,001 ms does.
        if (backgroundedDurationMillis > dataRefreshMillis) {
            refresh()
            return
        }
        val now = System.currentTimeMillis()
        // Skips the check if the last one ran 60,000 ms or less ago; -1 means none has run yet.
        // For example, with the last check at 100,000 ms, a resume at 150,000 ms is skipped and
        // one at 160,001 ms proceeds.
        if (lastResumeCheckMillis >= 0 && now - lastResumeCheckMillis <= 60_000) return
        lastResumeCheckMillis = System.currentTimeMillis()
        // Set the pending flag first: while it is true, updateFloatingBadge returns early, so the
        // LoadingLatest badge stays up until the fetch callback runs.
        resumeCheckPending = true
        setFloatingBadge(FloatingBadge.LoadingLatest)
        primarySpace.feedFeature.checkFeedForNewActivity(
            {
                // Clear the flag before re-picking the badge, or updateFloatingBadge would return
                // immediately and LoadingLatest would never be replaced.
                resumeCheckPending = false
                updateFloatingBadge(false)
            },
            false,
        )
    }

    fun onNewActivityClicked() {
        dismissNewActivityBadge()
        (feedInstance.query as? SpaceFeedQuery)?.filter?.let { f ->
            f.clearFilters()
            // Resets to the primary space's default sort, even while a secondary space is active.
            f.sort = primarySpace.feedFeature.defaultFeedSortEntry
        }
        feedInstance.commitPendingCards()
        emitEvent(FeedUiEvent.ScrollToTop)
        primarySpace.feedFeature.trackDisplayedLatestFeed(feedInstance)
        // Emit last so the reduced state reflects the cleared filter and the committed cards.
        emitCurrentState()
    }

    override fun onCleared() {
        dismissJob?.cancel()
        super.onCleared()
    }

    // endregion

    // region UI actions

    fun onFilterIconClicked() {
        val feedKey = feedInstance.query.feedKey
        // secondarySpaceId is passed through as is and may be -1.
        emitEvent(FeedUiEvent.ShowFilterSheet(primarySpaceId, secondarySpaceId, feedKey))
    }

    // The dropdown opens the same filter sheet as the icon.
    fun onFilterDropdownClicked() = onFilterIconClicked()

    fun onFilterApplied() {
        // Re-emitting recomputes the label, count and empty state from the updated filter.
        emitCurrentState()
    }

    fun onInviteClick() {
        emitEvent(FeedUiEvent.InviteToSpace(primarySpaceId))
    }

    // endregion

    companion object {
        const val ALL_CAUGHT_UP_DISMISS_DELAY_MS = 3000L
    }
}
