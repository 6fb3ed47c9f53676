/*
 * Draws an announcement as one vertically scrolling column, reading every value from
 * AnnouncementFragmentModel each time it recomposes. From top to bottom it shows an optional event
 * banner, the creator's avatar, a title, the message beside a vertical bar, a date and time row,
 * and at most one full-width action button. Taps on the banner and the avatar go to the model's
 * handlers. The reply and open-link actions go to callbacks from the caller, so this screen never
 * navigates for them itself. The scroll state defaults to a remembered one, but a caller can pass
 * its own.
 */
package com.syrino.android.ui.screens.announcement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer250
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer400
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun AnnouncementScreen(
  viewModel: AnnouncementFragmentModel,
  onReplyClick: () -> Unit,
  onOpenLinkClick: () -> Unit,
  state: ScrollState = rememberScrollState()
) {
  // The padding comes after verticalScroll, so it insets the scrolling content rather than the
  // scroll container.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .verticalScroll(state)
      .padding(horizontal = MNTheme.spaces.spacing250),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The spacer sits inside this branch, so when there is no event the avatar starts at the top
    // with no gap.
    if (viewModel.isEventMessage) {
      // clickable comes before background and padding, so the touch area covers the whole padded,
      // filled banner.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .clickable(onClick = viewModel::handleEventClick)
          .background(MNTheme.colors.fillSecondary)
          .padding(vertical = MNTheme.spaces.spacing150),
        contentAlignment = Alignment.Center
      ) {
        TextComponent(
          TextModel(
            text = MNString.fromString(viewModel.announcement.postData.title),
            color = MNTheme.colors.textTertiary,
            centered = true
          ),
          MNTheme.typography.body
        )
      }
      VerticalSpacer250()
    }
    // The placeholder drawable is given as the default preview image for the creator's avatar URL;
    // tapping the avatar calls handleIconClick.
    SingleAvatarComponent(
      model = SingleAvatarModel(
        imageModel = ImageModel(
          UrlImage(
            url = viewModel.announcement.creator.avatarUrl,
            imageScale = ImageScale.FILL,
            aspectRatio = AspectRatio.SQUARE,
            defaultImageDataPreview = ImageResourceId(
              resId = R.drawable.ic_placeholder_user,
              contentDescription = MNString.EMPTY
            ),
            contentDescription = MNString.EMPTY
          )
        )
      ),
      style = MemberAvatarStyle(AvatarSize.LARGE),
      onClick = viewModel::handleIconClick
    )
    VerticalSpacer250()
    // The string resource comes from titleRes and is formatted with the creator's name. For
    // example, a host's non-event post uses announcement_title_host with that name as its
    // argument.
    TextComponent(
      model = TextModel(
        text = MNString.fromStringRes(viewModel.titleRes, viewModel.announcement.creator.name),
        color = MNTheme.colors.textPrimary
      ),
      style = MNTheme.typography.headingLarge
    )
    VerticalSpacer250()
    // IntrinsicSize.Min gives the row a bounded height equal to its tallest child's intrinsic
    // height. That lets the bar's fillMaxHeight stretch exactly as tall as the text. Without it,
    // the height constraint inside a vertical scroll would be unbounded.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // A 3dp vertical rule in the border colour marks the message as a quote.
      Box(
        modifier = Modifier
          .width(3.dp)
          .fillMaxHeight()
          .background(MNTheme.colors.border)
      )
      // weight(1f) gives the text all the width the bar leaves, and markdown is rendered. The
      // onTextClicked lambda is empty, so tapping the text does nothing.
      TextComponent(
        model = TextModel(
          text = MNString.fromString(viewModel.announcement.text),
          allowMarkdown = true,
          centered = true,
          color = MNTheme.colors.textTertiary
        ),
        style = MNTheme.typography.body,
        modifier = Modifier
          .weight(1f)
          .padding(start = MNTheme.spaces.spacing150),
        onTextClicked = { }
      )
    }
    VerticalSpacer250()
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      IconComponent(
        IconModel(R.drawable.ic_clock, MNTheme.colors.textSecondary, MNString.EMPTY)
      )
      // The date and time are passed as two format arguments to announcement_date, in that order.
      TextComponent(
        model = TextModel(
          text = MNString.fromStringRes(
            R.string.announcement_date,
            viewModel.formattedDate,
            viewModel.formattedTime
          ),
          color = MNTheme.colors.textSecondary
        ),
        style = MNTheme.typography.labelMedium,
        modifier = Modifier.padding(start = MNTheme.spaces.spacing050)
      )
    }
    VerticalSpacer400()
    // The link button takes priority. Respond appears only when there is no link and someone other
    // than the current user created the announcement. If the current user wrote it and it has no
    // link, no button is shown.
    if (viewModel.hasExternalLink) {
      SimpleButtonComponent(
        model = SimpleButtonModel(
          label = stringResource(R.string.open_link),
          onClick = { onOpenLinkClick() }
        ),
        modifier = Modifier.fillMaxWidth(),
        style = SimplePrimaryButtonStyle(SimpleButtonSize.Large)
      )
    } else if (!viewModel.isCreatorCurrentUser) {
      SimpleButtonComponent(
        model = SimpleButtonModel(
          label = stringResource(R.string.respond),
          onClick = { onReplyClick() }
        ),
        modifier = Modifier.fillMaxWidth(),
        style = SimplePrimaryButtonStyle(SimpleButtonSize.Large)
      )
    }
    // Leaves a small gap at the bottom of the scrolling content under the last element.
    VerticalSpacer100()
  }
}
