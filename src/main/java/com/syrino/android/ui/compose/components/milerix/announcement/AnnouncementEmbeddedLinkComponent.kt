/*
 * Renders an announcement link preview inside EmbeddedLinkLayout and picks the slot content from
 * the style. Medium-large shows avatar, title and description, while small shows avatar and title.
 * Both variants draw the avatar and its spacer only for a non-null, non-blank URL.
 */
package com.syrino.android.ui.compose.components.milerix.announcement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100

@Composable
fun AnnouncementEmbeddedLinkComponent(
  model: AnnouncementEmbeddedLinkModel,
  style: EmbeddedLinkStyle,
  modifier: Modifier = Modifier
)
{
  // The scope built from the same style is the receiver for the layout and for the Title and
  // Subtitle helpers.
  val scope = EmbeddedLinkScopeImpl(style)

  scope.EmbeddedLinkLayout(
    modifier = modifier,
  contentSlot = {
    when (style)
    {
      EmbeddedLinkStyle.MediumLarge -> { MediumLargeContent(model) }
      EmbeddedLinkStyle.Small -> { SmallContent(model) }
    }
  })
}

@Composable
private fun EmbeddedLinkScope.MediumLargeContent(model: AnnouncementEmbeddedLinkModel)
{
  // A null or blank URL skips both the avatar and the spacer, so the title sits at the top.
  model.avatarUrl?.let {
    if (it.isNotBlank())
    {
      AnnouncementAvatar(it)
      VerticalSpacer100()
    }
  }
  Title(model.title)
  Subtitle(model.description)
}

@Composable
private fun EmbeddedLinkScope.SmallContent(model: AnnouncementEmbeddedLinkModel)
{
  model.avatarUrl?.let {
    if (it.isNotBlank())
    {
      AnnouncementAvatar(it)
      VerticalSpacer100()
    }
  }
  Title(model.title)
}

/**
 * Wraps the URL in a single simple avatar image model at tiny member-avatar size.
 */
@Composable
private fun AnnouncementAvatar(avatarUrl: String)
{
  AvatarComponent(
    model = AvatarModel(
      imageModels = listOf(ImageModel.simpleAvatarImageModel(avatarUrl))
    ),
    style = MemberAvatarStyle(size = AvatarSize.TINY)
  )
}
