/*
 * The view model's uiState drives ComposeGlobalFeedScreen, and the screen's callbacks go straight
 * back to view model methods. Events travel the other way: handleCardEvent and
 * handleGlobalFeedEvent turn each event into a dialog, screen or outside flow. Scroll-to-top
 * requests from either handler reach the list through scrollToTopSignals. Resuming the screen or
 * the app calls into the view model.
 */
package com.syrino.android.features.feed.compose.screens.globalfeed

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.feed.callbacks.EventBusCollector
import app.feed.callbacks.FeedEventsLauncher
import app.feed.callbacks.GlobalFeedEventsLauncher
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragment
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent
import com.syrino.android.features.feed.compose.screens.shared.dispatchLaunchVideo
import com.syrino.android.features.feed.compose.screens.shared.dispatchNavigateToAuthor
import com.syrino.android.features.feed.compose.screens.shared.dispatchNavigateToSpace
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The network's global feed drawn in Compose. Card events, global feed events (filter editor,
 * invite, go live, create post, about popup, scroll to top) and bus events are collected while the
 * view is started.
 */
class ComposeGlobalFeedFragment : BaseComposeFragment<ComposeGlobalFeedViewModel>(), AppBackgroundingListener {

    /**
     * Scoped to this fragment, so Screen and the event handlers work on the same instance, which
     * outlives configuration changes.
     */
    override val viewModel: ComposeGlobalFeedViewModel by viewModels()

    /** Each emission scrolls the feed list back to the top. */
    private val scrollToTopSignals = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        // Recomposes the screen with each new state the view model publishes.
        val uiState by viewModel.uiState.collectAsState()
        val model = viewModel
        // Keyed on the view model, so the same actions object and its method references are reused
        // across recompositions instead of being built anew each time.
        val actions = remember(model) {
            FeedCardActions(
                onCardClick = model::onCardClick,
                onCardLongClick = model::onCardLongClick,
                onActivityClick = model::onActivityClick,
                onAuthorClick = model::onAuthorClick,
                onSpaceClick = model::onSpaceClick,
                onReactClick = model::onReactClick,
                onCommentClick = model::onCommentClick,
                onBookmarkClick = model::onBookmarkClick,
                onReactionClick = model::onReactionClick,
                onReactionLongClick = model::onReactionLongClick,
                onImageClick = model::onImageClick,
                onLinkClick = model::onLinkClick,
                onVideoAttachmentClick = model::onVideoAttachmentClick,
            )
        }
        MNTheme {
            ComposeGlobalFeedScreen(
                uiState = uiState,
                actions = actions,
                onRefresh = model::refresh,
                onLoadMore = model::loadMore,
                onRetry = model::retryLoad,
                onCreatePostClick = model::onCreatePostClick,
                onFilterClick = model::onFilterClick,
                onTitleClick = model::onTitleClick,
                scrollToTopSignals = scrollToTopSignals,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collector runs in its own coroutine, so one that suspends does not hold up the
        // others. All three are cancelled with the view's lifecycle scope when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { FeedEventsLauncher(this@ComposeGlobalFeedFragment).launch() }
        viewLifecycleOwner.lifecycleScope.launch { GlobalFeedEventsLauncher(this@ComposeGlobalFeedFragment).launch() }
        viewLifecycleOwner.lifecycleScope.launch { EventBusCollector(this@ComposeGlobalFeedFragment).collect() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume of the fragment, not only the first.
        viewModel.onScreenResumed()
    }

    /**
     * The time spent in the background is not used; any return to the foreground refreshes.
     */
    override fun onAppResumed(backgroundedDurationMillis: Long) {
        runAppRefresh()
    }

    fun runAppRefresh() {
        // Same refresh as the screen's onRefresh callback.
        viewModel.refresh()
    }

    /**
     * Cards are looked up by id in the Feed store; a missing id or a card of another type drops
     * the event. Image ids go through toLongOrNull, so "42" becomes 42 and a non-numeric id
     * becomes null. Event kinds not listed do nothing here.
     */
    fun handleCardEvent(event: FeedUiEvent) {
        when (event) {
            is FeedUiEvent.ShowEmojiPicker -> {
                // The chosen emoji is sent back with the event's card id, so the view model knows
                // which card gets the reaction.
                EmojiPickerDialog { emoji -> viewModel.onEmojiSelected(event.cardId, emoji) }.show()
            }
            is FeedUiEvent.NavigateToCard -> {
                (Feed.get(event.cardId) as? PostCard)?.let { card -> ContentController.selectCard(card).go() }
            }
            is FeedUiEvent.NavigateToAuthor -> dispatchNavigateToAuthor(event)
            is FeedUiEvent.NavigateToSpace -> dispatchNavigateToSpace(event)
            is FeedUiEvent.LaunchVideo -> dispatchLaunchVideo(event)
            is FeedUiEvent.OpenImageViewer -> {
                (Feed.get(event.cardId) as? QuickPostCard)?.let { card ->
                    ViewImageGalleryDialog.createFromQuickPost(card, event.imageId.toLongOrNull()).show()
                }
            }
            is FeedUiEvent.ScrollToTop -> scrollToTopSignals.tryEmit(Unit)
            else -> Unit
        }
    }

    /**
     * The when names every GlobalFeedEvent case and has no else branch.
     */
    fun handleGlobalFeedEvent(event: GlobalFeedEvent) {
        when (event) {
            // With no current filter, no editor opens.
            GlobalFeedEvent.ShowFilterEditor -> {
                // The editor gets a copy of the filter, not the query's own object.
                viewModel.getCurrentFilter()?.copy()?.let { filter ->
                    FeedQueryFragment.newInstance(Network.current(), feedInstance = viewModel.feedInstance, snapshot = filter).show()
                }
            }
            GlobalFeedEvent.LaunchInviteFlow -> ExternalServiceHelper.invite()
            // Each launch uses the network that is current when the event arrives.
            GlobalFeedEvent.LaunchGoLive -> LiveBroadcastActivity.startForCaster(Network.current())
            GlobalFeedEvent.LaunchCreatePost -> PelteTixFragment().show()
            GlobalFeedEvent.ShowSpaceAboutPopup -> Network.current().showSpaceAbout()
            // tryEmit never suspends. The one extra buffer slot holds a signal while the collector
            // is busy, and a second signal arriving before it is taken is dropped. With no
            // collector, the signal is lost.
            GlobalFeedEvent.ScrollToTop -> scrollToTopSignals.tryEmit(Unit)
        }
    }
}
