/*
 * Hosts the saved-posts feed as a Compose screen inside a fragment and turns the view model's
 * one-off UI events into dialogs, navigation and link handling. onViewCreated starts collecting
 * the view model's event stream, and each event passes through handleEvent, which dispatches on
 * its type. Screen and TitleComponentSlot both wrap their content in MNTheme. onResume tells the
 * view model each time the fragment comes back to the foreground.
 */
package com.syrino.android.features.feed.compose.screens.savedposts

import android.os.Bundle
import android.view.View
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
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

@SingleInstanceNavigation
@ProfileNavigation
class ComposeSavedPostsFragment :
    BaseComposeFragment<ComposeSavedPostsViewModel>(),
    CurrentNetworkContext {

  override val viewModel: ComposeSavedPostsViewModel by viewModels()

  override fun onResume() {
    super.onResume()
    viewModel.onScreenResumed()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
    // destroyed, and events emitted after that are not handled here.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.events.collect { handleEvent(it) }
    }
  }

  override fun isPopupNavigation() = true

  @Composable
  override fun Screen(content: @Composable () -> Unit) {
    MNTheme {
      ComposeSavedPostsScreen(viewModel = viewModel, content = content)
    }
  }

  @Composable
  override fun TitleComponentSlot() {
    MNTheme {
      Text(text = stringResource(R.string.saved_posts))
    }
  }

  // Routes feed UI events from the view model to dialogs and navigation
  fun handleEvent(event: FeedUiEvent) {
    // Branches that need a card look it up in Feed by id and cast it to the expected type. If the
    // card is absent or of another type, the event is dropped through the early return.
    when (event) {
      is FeedUiEvent.ShowEmojiPicker -> {
        // The callback captures event.cardId, so the chosen emoji is sent for the card that opened
        // the picker, not for whichever card is current later.
        EmojiPickerDialog { emoji -> viewModel.onEmojiSelected(event.cardId, emoji) }.show()
      }
      is FeedUiEvent.NavigateToCard -> {
        val card = Feed.get(event.cardId) as? PostCard ?: return
        ContentController.selectCard(card).go()
      }
      is FeedUiEvent.NavigateToAuthor -> dispatchNavigateToAuthor(event)
      is FeedUiEvent.NavigateToSpace -> dispatchNavigateToSpace(event)
      is FeedUiEvent.LaunchVideo -> dispatchLaunchVideo(event)
      is FeedUiEvent.OpenImageViewer -> {
        val card = Feed.get(event.cardId) as? QuickPostCard ?: return
        // A non-numeric imageId turns into null through toLongOrNull and is passed to the gallery
        // as null rather than throwing.
        ViewImageGalleryDialog.createFromQuickPost(card, event.imageId.toLongOrNull()).show()
      }
      is FeedUiEvent.ShowCardMenu -> {
        val card = Feed.get(event.cardId) as? PostCard ?: return
        // The lambda handed to the menu calls onCardUpdated with the same card id, so the view
        // model can refresh that one card.
        DialogUtil.showRootMoreMenu(requireContext(), card, 5) {
          viewModel.onCardUpdated(event.cardId)
        }
      }
      is FeedUiEvent.ShowReactionDetail -> {
        val card = Feed.get(event.cardId) as? PostCard ?: return
        // The reaction list is scoped by the current network, the card's context space and its
        // post id, with the event's emoji as the starting reaction.
        val model = PostUsersReactionsPageableModel().apply {
          networkId = Network.current().id
          spaceId = card.contextSpace.id
          postId = card.postId
          baseEmoji = event.emoji
        }
        UsersReactionsDialog(event.emoji, model).show()
      }
      is FeedUiEvent.OpenLink -> UrlUtil.handleUrl(event.url)
      // Not handled on this screen
      is FeedUiEvent.ShowFilterSheet,
      is FeedUiEvent.NavigateToSpaceMembers,
      is FeedUiEvent.ScrollToTop,
      is FeedUiEvent.InviteToSpace -> Unit
    }
  }
}
