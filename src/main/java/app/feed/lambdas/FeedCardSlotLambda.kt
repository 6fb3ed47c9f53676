/*
 * Renders one of four card sections into a column, picked by the integer kind. Kind 0 hands the
 * card and its actions to DetailCardLayout and kind 1 to ShellFeedCardLayout. Kind 2 draws the
 * content body followed by optional media and images, and every other kind draws the reactions and
 * action bars. The item and actions passed in are the only state, and each click handler is built
 * from them inside remember, so it is reused across recompositions until actions or item change.
 */
package app.feed.lambdas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import app.compose.lambdas8.MultiActionLambda

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.feed.compose.cards.postcard.components.PostCardActionBar
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem
import com.syrino.android.features.feed.compose.screens.shared.DetailCardLayout
import com.syrino.android.features.feed.compose.screens.shared.ShellFeedCardLayout
import com.syrino.android.features.feed.compose.screens.shared.FeedContentSlot
import com.syrino.android.features.feed.compose.screens.shared.MediaAttachmentSlot
import com.syrino.android.features.feed.compose.screens.shared.FeedCardSingleImage
import com.syrino.android.features.feed.compose.screens.shared.buildReactionsBarModel
import com.syrino.android.features.reactions.components.ReactionsBarComponent
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryComponent
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200

/** Content of the feed card containers and shells, chosen by [kind]. */
internal class FeedCardSlotLambda(
  private val kind: Int,
  private val actions: FeedCardActions,
  private val item: FeedCardUiItem,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Any kind other than 0, 1 or 2, negatives included, falls to the else branch, so an
    // unexpected kind draws the reactions and action bars rather than nothing.
    when (kind) {
      0 -> DetailCardLayout(
        card = item,
        actions = actions,
      )
      1 -> ShellFeedCardLayout(
        card = item,
        actions = actions,
      )
      2 -> {
        // The test tag wraps only the content slot, so UI tests can find it apart from the media
        // and images drawn after it.
        Box(modifier = Modifier.testTag("Feed Card Content")) {
          FeedContentSlot(
            card = item,
            actions = actions,
          )
        }
        // When mediaAttachment is null the whole block, its spacer included, is skipped, so no
        // extra gap is left above the images.
        item.mediaAttachment?.let { attachment ->
          VerticalSpacer200()
          // The video handler is keyed on actions and item, so a new handler is built whenever
          // either changes and clicks never reach a stale card.
          MediaAttachmentSlot(
            mediaAttachment = attachment,
            linkClick = actions.onLinkClick,
            onOpenDirectVideo = remember(actions, item) { FeedCardActionLambda(9, actions, item) },
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing250),
          )
        }
        // An empty image list draws neither the spacer nor any image.
        if (item.images.isNotEmpty()) {
          VerticalSpacer200()
          // singleOrNull yields the image only when the list holds exactly one. With one image
          // FeedCardSingleImage is shown, and with three images singleOrNull gives null and a
          // three-item gallery is drawn instead.
          val singleImage = item.images.singleOrNull()
          if (singleImage != null) {
            // The single-image click handler is also keyed on the image itself, so swapping the
            // image rebuilds it.
            FeedCardSingleImage(
              image = singleImage,
              onClick = remember(actions, item, singleImage) { MultiActionLambda(actions, item, 10, singleImage) },
            )
          } else {
            // Each image maps field by field to a gallery item in list order. The model is rebuilt
            // on every recomposition, while the click handler is remembered.
            MultiImageGalleryComponent(
              model = MultiImageGalleryModel(
                items = item.images.map { image ->
                  MultiImageGalleryItemModel(
                    id = image.id,
                    imageUrl = image.imageUrl,
                    aspectRatio = image.aspectRatio,
                  )
                },
              ),
              onImageClick = remember(actions, item) { FeedCardConsumerLambda(3, actions, item) },
              contentPadding = MNTheme.spaces.spacing250,
            )
          }
        }
      }
      else -> {
        // The reactions bar and its trailing spacer appear only when the card has at least one
        // reaction.
        if (item.reactions.isNotEmpty()) {
          ReactionsBarComponent(
            model = buildReactionsBarModel(item, actions),
          )
          VerticalSpacer200()
        }
        // The action bar is left out only when react, comment and bookmark are all disallowed. If
        // any one is allowed, the bar is drawn and receives all three flags.
        if (item.canReact || item.canComment || item.canBookmark) {
          PostCardActionBar(
            canReact = item.canReact,
            canComment = item.canComment,
            canBookmark = item.canBookmark,
            isBookmarked = item.isBookmarked,
            hasCommented = item.hasCurrentUserCommented,
            commentCount = item.commentCount,
            onReact = remember(actions, item) { FeedCardActionLambda(10, actions, item) },
            onComment = remember(actions, item) { FeedCardActionLambda(11, actions, item) },
            onBookmark = remember(actions, item) { FeedCardActionLambda(12, actions, item) },
          )
        }
      }
    }
  }
}
