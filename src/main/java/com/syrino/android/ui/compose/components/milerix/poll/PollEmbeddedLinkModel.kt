/*
 * Holds the four values the poll link preview displays and builds them from a poll link
 * attachment.
 */
package com.syrino.android.ui.compose.components.milerix.poll

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment

data class PollEmbeddedLinkModel(
  val faviconUrl: String,
  val spaceName: MNString,
  val accentColor: MNColor,
  val title: MNString,
) {
  companion object {
    /**
     * The favicon, name and accent color all come from the attachment's spaceTag. Only the title
     * comes from the attachment itself, wrapped from raw text.
     */
    fun fromAttachment(attachment: PollLinkAttachment): PollEmbeddedLinkModel {
      return PollEmbeddedLinkModel(
        faviconUrl = attachment.spaceTag.avatarUrl,
        spaceName = attachment.spaceTag.name,
        accentColor = attachment.spaceTag.theme.linkColor,
        title = MNString.fromString(attachment.title),
      )
    }
  }
}
