/*
 * Renders a feed item's action row from an ActionBarModel: a react button, a comment button with
 * an optional count, and a bookmark toggle pushed to the trailing edge. Each button appears only
 * when its matching can-flag is set, and the whole row is skipped when none are. The bookmark
 * state is held locally so the icon flips at once on tap, then the new value goes to the model's
 * callback. ActionBarButton supplies the shared pill-shaped, optionally bordered button used for
 * reaction and bookmark.
 */
package com.syrino.android.features.feed.compose.actionbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.conditional
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

@Composable
fun ActionBarComponent(
  model: ActionBarModel,
  modifier: Modifier = Modifier,
) {
  // Seeded from the model and re-created whenever model.isBookmarked changes, so a new value from
  // outside replaces any local toggle; between such changes the local value drives the icon.
  val isBookmarked = remember(model.isBookmarked) {
    mutableStateOf(model.isBookmarked)
  }

  // With no action allowed, nothing is emitted at all, so no empty row takes up space.
  if (model.canReact || model.canComment || model.canBookmark) {
    Row(
      modifier = modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      if (model.canReact) {
        ActionBarButton(
          icon = R.drawable.ic_emoji_fill_24,
          tint = MNTheme.colors.icon,
          label = MNString.fromStringRes(R.string.reaction),
          showLayerOverlay = model.showBorder,
          onClick = model.onReactClick,
        )
      }

      if (model.canComment) {
        // The filled variant swaps both icon and tint; the same tint colours the count text below
        // so the two stay matched.
        val (commentTint, commentIcon) = if (model.isCommentIconFilled) {
          MNTheme.colors.fillButtonTheme to R.drawable.ic_message_fill_24
        } else {
          MNTheme.colors.icon to R.drawable.ic_message_16
        }

        // Built inline rather than through ActionBarButton because it needs a Row to place the
        // count beside the icon. Modifier order matters: the overlay and click area wrap the
        // background and padding, so the whole padded pill is tappable.
        Row(
          modifier = Modifier
            .conditional(model.showBorder) { layerOverlay() }
            .clickable(onClick = model.onCommentClick)
            .background(MNTheme.colors.fill, MNTheme.shapes.extraLarge)
            .padding(MNTheme.spaces.spacing050),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          IconComponent(
            model = IconModel(
              iconResourceId = commentIcon,
              iconTint = commentTint,
              contentDescription = MNString.fromStringRes(R.string.accessibility_comment),
            ),
            modifier = Modifier.size(24.dp),
          )

          // A zero or negative count shows the icon alone, with no spacer, so no stray gap
          // appears.
          if (model.commentCount > 0) {
            Spacer(modifier = Modifier.width(MNTheme.spaces.spacing050))
            Text(
              text = "${model.commentCount}",
              color = commentTint,
              style = MNTheme.typography.labelMedium.style,
            )
          }
        }
      }

      if (model.canBookmark) {
        // Takes all leftover width in the row, pushing the bookmark to the trailing edge.
        Spacer(modifier = Modifier.weight(1f))

        val (tint, icon) = if (isBookmarked.value) {
          MNTheme.colors.fillButtonTheme to R.drawable.ic_bookmark_fill_24
        } else {
          MNTheme.colors.icon to R.drawable.ic_bookmark_24
        }

        ActionBarButton(
          icon = icon,
          tint = tint,
          label = MNString.fromStringRes(R.string.accessibility_bookmark),
          showLayerOverlay = model.showBorder,
          onClick = remember(isBookmarked, model) {
            {
              // Flips the local state first, then reports the new value: tapping an unbookmarked
              // item shows the filled icon and calls onBookmarkClick(true). The lambda is
              // remembered against the state holder and model, so it is reused across
              // recompositions.
              isBookmarked.value = !isBookmarked.value
              model.onBookmarkClick(isBookmarked.value)
            }
          },
        )
      }
    }
  }
}

/**
 * Icon in a padded box with the fill background and extra-large shape, with an optional layer
 * overlay; the whole box is the click target.
 */
@Composable
fun ActionBarButton(
  @DrawableRes icon: Int,
  tint: Color,
  label: MNString,
  showLayerOverlay: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Box(
    modifier = modifier
      .conditional(showLayerOverlay) { layerOverlay() }
      .clickable(onClick = onClick)
      .background(MNTheme.colors.fill, MNTheme.shapes.extraLarge)
      .padding(MNTheme.spaces.spacing050),
    contentAlignment = Alignment.TopStart,
  ) {
    IconComponent(
      model = IconModel(
        iconResourceId = icon,
        iconTint = tint,
        contentDescription = label,
      ),
      modifier = Modifier.size(24.dp),
    )
  }
}
