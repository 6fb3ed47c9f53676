/*
 * Shows one person's feed: the person comes from the fragment arguments, and that person's id
 * builds the view model. The screen draws from the view model's UI state and sends user actions
 * back to the view model. Events the view model emits are collected while the view exists and
 * become dialogs, navigation or link handling. Events that name a card look it up in Feed by id.
 * Each resume also notifies the view model.
 */
package com.syrino.android.features.feed.compose.screens.memberfeed

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.syrino.android.features.feed.compose.screens.shared.toFeedCardActions
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.chat.compose.models.PostUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent
import com.syrino.android.features.feed.compose.screens.shared.dispatchLaunchVideo
import com.syrino.android.features.feed.compose.screens.shared.dispatchNavigateToAuthor
import com.syrino.android.features.feed.compose.screens.shared.dispatchNavigateToSpace
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

/**
 * Fragment hosting the member feed screen for a single person.
 */
@FeedNavigation
class ComposeMemberFeedFragment :
  BaseComposeFragment<ComposeMemberFeedViewModel>(),
  CurrentNetworkContext {

  /**
   * Lazy, so the arguments are read on first use only; it throws if the fragment has no arguments,
   * and the cast fails if the "person" entry is not a Person.
   */
  val person: Person by lazy {
    requireArguments().getSerializable("person") as Person
  }

  override val viewModel: ComposeMemberFeedViewModel by viewModels {
    // The factory runs when the view model is first accessed and reads person at that point, so
    // the arguments must already be set.
    viewModelFactory { initializer { ComposeMemberFeedViewModel(person.id) } }
  }

  /**
   * Card events resolve the card from Feed at handling time, so a card that has left the feed or
   * has another type makes the safe cast null and the event does nothing. A non-numeric imageId
   * opens the gallery with a null image id.
   */
  fun handleEvent(event: FeedUiEvent) {
    when (event) {
      is FeedUiEvent.ShowEmojiPicker -> EmojiPickerDialog { emoji ->
        viewModel.onEmojiSelected(event.cardId, emoji)
      }.show()
      is FeedUiEvent.NavigateToCard -> {
        (Feed.get(event.cardId) as? PostCard)?.let { card ->
          ContentController.selectCard(card).go()
        }
      }
      is FeedUiEvent.NavigateToAuthor -> dispatchNavigateToAuthor(event)
      is FeedUiEvent.NavigateToSpace -> dispatchNavigateToSpace(event)
      is FeedUiEvent.LaunchVideo -> dispatchLaunchVideo(event)
      is FeedUiEvent.OpenImageViewer -> {
        (Feed.get(event.cardId) as? QuickPostCard)?.let { card ->
          ViewImageGalleryDialog.createFromQuickPost(card, event.imageId.toLongOrNull()).show()
        }
      }
      is FeedUiEvent.ShowCardMenu -> {
        (Feed.get(event.cardId) as? PostCard)?.let { card ->
          DialogUtil.showRootMoreMenu(requireContext(), card, 2) {
            // Runs as the menu's callback and tells the view model that this card changed.
            viewModel.onCardUpdated(event.cardId)
          }
        }
      }
      is FeedUiEvent.ShowReactionDetail -> {
        (Feed.get(event.cardId) as? PostCard)?.let { card ->
          val model = PostUsersReactionsPageableModel()
          // The reaction query is scoped to the current network, the card's space and post, and
          // the tapped emoji; the same emoji also titles the dialog.
          model.networkId = Network.current().id
          model.spaceId = card.contextSpace.id
          model.postId = card.postId
          model.baseEmoji = event.emoji
          UsersReactionsDialog(event.emoji, model).show()
        }
      }
      is FeedUiEvent.OpenLink -> UrlUtil.handleUrl(event.url)
      // Not handled on the member feed.
      is FeedUiEvent.ShowFilterSheet,
      is FeedUiEvent.NavigateToSpaceMembers,
      is FeedUiEvent.ScrollToTop,
      is FeedUiEvent.InviteToSpace -> Unit
    }
  }

  override fun onResume() {
    super.onResume()
    // Called on every resume, including returns from other screens, not only the first display.
    viewModel.onScreenResumed()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Collection is tied to the view lifecycle, so it stops when the view is destroyed and starts
    // again for each new view.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.events.collect { event -> handleEvent(event) }
    }
  }

  @Composable
  override fun Screen(content: @Composable () -> Unit) {
    MNTheme {
      // Each new UI state emitted by the view model recomposes the screen.
      val uiState by viewModel.uiState.collectAsState()
      // remember(viewModel) keeps one actions object across recompositions until the view model
      // changes. The fragment's content lambda becomes the feed header, and the last two
      // positional values tell the screen whether the feed is the viewer's own and which first
      // name to show.
      ComposeMemberFeedScreen(
        uiState, remember(viewModel) { viewModel.toFeedCardActions() }, viewModel::refresh, viewModel::loadMore,
        viewModel::retryLoad, person.isCurrentUser, person.firstName, header = content,
      )
    }
  }

  @Composable
  override fun TitleComponentSlot() {
    MNTheme {
      // Tapping the avatar opens the full profile of the member this feed belongs to.
      MemberProfileHeader(name = person.fullName, avatarUrl = person.avatarUrl, onAvatarTap = { navigateToCurrentPersonProfile() })
    }
  }

  /** Opens the profile of the member whose feed this is. */
  fun navigateToCurrentPersonProfile() {
    // Reuses the author-navigation path with the feed owner's id.
    dispatchNavigateToAuthor(FeedUiEvent.NavigateToAuthor(person.id))
  }

  companion object
}
