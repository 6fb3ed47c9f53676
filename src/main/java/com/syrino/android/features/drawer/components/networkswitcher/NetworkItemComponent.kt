/*
 * Draws one entry of the drawer's network switcher as a clickable row: a micro avatar, the name on
 * one ellipsized line, and an optional trailing spinner or count badge. The model's flags choose
 * the background fill, the trailing element and the spoken description, while taps and long
 * presses go to the model's onTap and onLongPress. The description reaches the row through a
 * semantics lambda that is remembered per label, so it is rebuilt only when the text changes.
 */
package com.syrino.android.features.drawer.components.networkswitcher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.R
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.SpaceAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Creates a Jetpack Compose composable that displays a single network item in the drawer.
 * @param model The network item to display
 * @param modifier Modifier for the composable
 */
@Composable
fun NetworkItemComponent(
  model: NetworkItemModel,
  modifier: Modifier = Modifier
) {
  val spaceName = model.name.get()
  // Branch order matters: a selected item is described as selected even when it has notifications,
  // and the count is spoken only when it is non-null and above zero, so null or 0 falls through to
  // the plain description.
  val a11yLabel = when {
    model.isSelected -> stringResource(R.string.network_item_description_selected, spaceName)
    model.indicatorCount != null && model.indicatorCount > 0 -> stringResource(R.string.network_item_description_with_notifications, spaceName, model.indicatorCount)
    else -> stringResource(R.string.network_item_description, spaceName)
  }
  // Keying remember on the label keeps the same semantics function instance across recompositions
  // until the description text changes.
  val a11ySetter = remember(a11yLabel) {
    fun SemanticsPropertyReceiver.() {
      contentDescription = a11yLabel
    }
  }
  val backgroundColor = when {
    model.isSelected -> MNTheme.colors.fillSelected
    else -> MNTheme.colors.fill
  }

  // The corner radius is the micro avatar's radius plus spacing100, matching the inner padding
  // applied after the background, so the row's rounded outline stays parallel to the avatar's
  // corners.
  Row(verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
    modifier = modifier
      .fillMaxWidth()
      .clickableWithBackground(
        background = backgroundColor,
        shape = RoundedCornerShape(AvatarSize.MICRO.singleAvatarSize.squareCornerRadius + MNTheme.spaces.spacing100),
        clip = true,
        enabled = true,
        onClick = model.onTap,
        onLongClick = model.onLongPress
      )
      .padding(MNTheme.spaces.spacing100)
      .semantics(properties = a11ySetter)
  ) {
    SingleAvatarComponent(
      model = SingleAvatarModel(
        imageModel = ImageModel.simpleAvatarImageModel(imageUrl = model.avatarUrl.get())
      ),
      style = SpaceAvatarStyle(size = AvatarSize.MICRO)
    )

    Spacer(
      modifier = Modifier.width(MNTheme.spaces.spacing100)
    )

    // The weight lets the name take whatever width remains after the avatar, spacer and trailing
    // element, so a long name is ellipsized instead of pushing the indicator off the row.
    TextComponent(
      model = TextModel(
        text = model.name,
        color = MNTheme.colors.textPrimary,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
      ),
      style = MNTheme.typography.body,
      modifier = Modifier.weight(1f)
    )

    // isBusy takes priority, so the spinner replaces the badge while busy; with no busy flag and
    // no positive count, nothing is drawn at the end.
    when {
      model.isBusy -> {
        SpinnerComponent(
          spinnerSize = SpinnerSize.SIZE_20,
          modifier = Modifier
            .padding(end = MNTheme.spaces.spacing100)
        )
      }
      model.indicatorCount != null && model.indicatorCount > 0 -> {
        NumberActivityIndicator(
          modifier = Modifier
            .padding(end = MNTheme.spaces.spacing100),
          count = model.indicatorCount
        )
      }
    }
  }
}
