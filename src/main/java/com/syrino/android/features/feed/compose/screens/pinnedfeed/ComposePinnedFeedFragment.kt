/*
 * Shows a pinned feed timeline for a host space on a Compose screen. The fragment reads two spaces
 * from its arguments and builds a view model keyed by the host space id and the "pin_type"
 * argument. It renders the view model's state, passing along its refresh, paging and retry
 * callbacks. Once the view exists, events from the view model are collected and routed through
 * handleEvent, which opens dialogs or navigates. Events that don't apply to a pinned timeline are
 * dropped, and onResume tells the view model the screen is in front again.
 */
package com.syrino.android.features.feed.compose.screens.pinnedfeed

import android.os.Bundle
import android.view.View
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import app.callbacks3.PinnedFeedProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.chat.compose.models.PostUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent
import com.syrino.android.features.feed.compose.screens.shared.dispatchLaunchVideo
import com.syrino.android.features.feed.compose.screens.shared.dispatchNavigateToAuthor
import com.syrino.android.features.feed.compose.screens.shared.dispatchNavigateToSpace
import com.syrino.android.features.feed.compose.screens.shared.toFeedCardActions
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

@FeedNavigation
class ComposePinnedFeedFragment : BaseComposeFragment<ComposePinnedFeedViewModel>() {
    /**
     * The host space, deserialized once on first access; requireArguments throws if the fragment
     * has no arguments, and the cast fails if "space" is absent or holds another type.
     */
    private val space: OwnableSpace by lazy {
        requireArguments().getSerializable("space") as OwnableSpace
    }
    /**
     * Only the title slot reads this space; ids, network and space context all come from the host
     * space instead.
     */
    private val pinnedSpace: OwnableSpace by lazy {
        requireArguments().getSerializable("pinned_space") as OwnableSpace
    }

    override val viewModel: ComposePinnedFeedViewModel by viewModels {
        viewModelFactory {
            // A missing "pin_type" argument becomes an empty string rather than null, so the view
            // model always receives a non-null type.
            initializer { ComposePinnedFeedViewModel(getHostSpace().id, requireArguments().getString("pin_type").orEmpty()) }
        }
    }

    /**
     * Most cases look the card up in Feed by id and act only when it has the expected card type,
     * so a missing card or a different type turns the event into a no-op.
     */
    fun handleEvent(event: FeedUiEvent) {
        when (event) {
            is FeedUiEvent.ShowEmojiPicker -> EmojiPickerDialog(
                onEmojiSelected = { emoji -> viewModel.onEmojiSelected(event.cardId, emoji) },
            ).show()

            is FeedUiEvent.NavigateToCard -> (Feed.get(event.cardId) as? PostCard)
                ?.let { ContentController.selectCard(it).go() }

            is FeedUiEvent.NavigateToAuthor -> dispatchNavigateToAuthor(event)
            is FeedUiEvent.NavigateToSpace -> dispatchNavigateToSpace(event)
            is FeedUiEvent.LaunchVideo -> dispatchLaunchVideo(event)

            is FeedUiEvent.OpenImageViewer -> (Feed.get(event.cardId) as? QuickPostCard)
                ?.let {
                    // A non-numeric image id is passed as null instead of throwing.
                    ViewImageGalleryDialog.createFromQuickPost(it, event.imageId.toLongOrNull()).show()
                }

            is FeedUiEvent.ShowCardMenu -> (Feed.get(event.cardId) as? PostCard)
                ?.let { postCard ->
                    DialogUtil.showRootMoreMenu(
                        requireContext(),
                        postCard,
                        4,
                        { viewModel.onCardUpdated(event.cardId) },
                    )
                }

            is FeedUiEvent.ShowReactionDetail -> {
                (Feed.get(event.cardId) as? PostCard)?.let { postCard ->
                    val model = PostUsersReactionsPageableModel().apply {
                        // The network comes from the host space, while the space id comes from the
                        // card's own context space, so a card from another space is queried under
                        // that space.
                        networkId = getHostSpace().networkId
                        spaceId = postCard.contextSpace.id
                        postId = postCard.postId
                        baseEmoji = event.emoji
                    }
                    UsersReactionsDialog(event.emoji, model).show()
                }
            }

            is FeedUiEvent.OpenLink -> UrlUtil.handleUrl(event.url)

            // Ignored in pinned timeline
            is FeedUiEvent.ShowFilterSheet,
            is FeedUiEvent.NavigateToSpaceMembers,
            is FeedUiEvent.ScrollToTop,
            is FeedUiEvent.InviteToSpace -> Unit
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) = MNTheme {
        // Recomposes each time the view model's state flow emits a new value.
        val state by viewModel.uiState.collectAsState()
        ComposePinnedFeedScreen(
            state = state,
            actions = remember(viewModel) { viewModel.toFeedCardActions() },
            onRefresh = viewModel::refresh,
            onLoadMore = viewModel::loadMore,
            onRetry = viewModel::retryLoad,
            pinType = PinnedFeedProvider(this, 2)() as String,
            content = content,
        )
    }

    @Composable
    override fun TitleComponentSlot() = MNTheme { Text(text = pinnedSpace.name) }

    override val primarySpaceContext: OwnableSpace get() = getHostSpace()

    fun getHostSpace(): OwnableSpace = space

    override fun onResume() {
        super.onResume()

        // Runs after the base resume on every return to the foreground, not only the first.
        viewModel.onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so collection stops when the view is destroyed and a
        // recreated view starts a fresh collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { handleEvent(it) }
        }
    }

    companion object
}
