/*
 * Turns single feed events into side effects without keeping any state. A video launch looks the
 * card up in Feed and either starts playback or opens the card's embedded link, while author and
 * space events become navigation commands.
 */
package com.syrino.android.features.feed.compose.screens.shared

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.utils.sendNavigationCommand

/*
 * Event dispatcher helpers for the Compose feed components. Each helper
 * encapsulates the handling of a specific [FeedUiEvent] variant.
 */

internal fun dispatchLaunchVideo(event: FeedUiEvent.LaunchVideo) {
  // Returns silently when the card is absent or is not a PostCard.
  val card = Feed.get(event.cardId) as? PostCard ?: return
  when (val attachment = card.postAttachment) {
    is VideoAttachment -> {
      // With a negative videoId or a processing asset, nothing launches and the link fallback is
      // skipped too.
      if (attachment.videoId > -1 && attachment.assetStatus != "processing") {
        VideoManager.launch(MBApplication.getMainActivity(), VideoSource.createFromVideoAttachment(attachment))
      }
    }
    else -> {
      // Only a QuickPostCard supplies a link here; a null or blank one does nothing.
      val url = (card as? QuickPostCard)?.embeddedLink?.url
      if (!url.isNullOrBlank()) UrlUtil.handleUrl(url)
    }
  }
}

internal fun dispatchNavigateToAuthor(event: FeedUiEvent.NavigateToAuthor) {
  sendNavigationCommand(NavigateToProfile(event.authorId))
}

internal fun dispatchNavigateToSpace(event: FeedUiEvent.NavigateToSpace) {
  sendNavigationCommand(NavigateToSpace(event.spaceId))
}
