/*
 * Holds the strings and optional avatar URL that the announcement link component renders, built
 * from an AnnouncementLinkAttachment.
 */
package com.syrino.android.ui.compose.components.milerix.announcement

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.announcement.AnnouncementLinkAttachment

data class AnnouncementEmbeddedLinkModel(
  val title: MNString,
  val description: MNString,
  val avatarUrl: String? = null
) {

  companion object
  {
    // When both the sender avatar and the image URL are null or blank, avatarUrl stays null and
    // the component shows no avatar.
    fun fromAttachment(
      attachment: AnnouncementLinkAttachment
    ): AnnouncementEmbeddedLinkModel
    {
      // Falls back to the attachment image when the sender has no avatar
      val avatarUrl = attachment.senderAvatarUrl
        .takeIf { it.isNullOrBlank().not() }
        ?: attachment.imageUrl.takeIf { it.isNullOrBlank().not() }

      return AnnouncementEmbeddedLinkModel(
        title = MNString.fromString(attachment.title),
        description = MNString.fromString(attachment.description),
        avatarUrl = avatarUrl
      )
    }
  }
}
