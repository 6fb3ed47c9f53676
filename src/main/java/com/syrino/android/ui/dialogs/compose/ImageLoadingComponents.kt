/*
 * Provides two full-size image states: an error screen, with an alert icon, a centred message and
 * a retry button, and a dimmed loading overlay with a spinner that fades in and out. Each takes a
 * caller modifier and fills the space it is given. The error screen passes button clicks straight
 * to the caller's onRetryClick, and the overlay is driven only by its visible flag. The caller
 * therefore owns all loading and retry state.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun ImageErrorState(
  modifier: Modifier = Modifier,
  errorMessage: MNString,
  onRetryClick: () -> Unit,
) {
  // The caller's modifier comes first, so fillMaxSize and the spacing400 padding are applied after
  // whatever the caller has chained in.
  Column(
    modifier = modifier
      .fillMaxSize()
      .padding(MNTheme.spaces.spacing400),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    IconComponent(
      model = IconModel(
        iconResourceId = R.drawable.ic_alert_triangle,
        iconTint = MNTheme.colors.iconOnImage,
        contentDescription = MNString.fromStringRes(R.string.alt_text_error_icon),
      ),
      modifier = Modifier.size(64.dp),
    )
    Spacer(Modifier.height(MNTheme.spaces.spacing200))
    TextComponent(
      model = TextModel(
        text = errorMessage,
        color = MNTheme.colors.textOnImage,
      ),
      style = MNTheme.typography.body.copyWithAlignment(TextAlign.Center),
    )
    Spacer(Modifier.height(MNTheme.spaces.spacing300))
    SimpleButtonComponent(
      model = SimpleButtonModel(
        label = stringResource(R.string.content_try_again),
        onClick = onRetryClick,
      ),
      style = SimplePrimaryButtonStyle(size = SimpleButtonSize.Medium),
    )
  }
}

@Composable
fun ImageLoadingOverlay(
  modifier: Modifier = Modifier,
  visible: Boolean,
) {
  // AnimatedVisibility keeps the overlay composed while fadeOut runs and removes it only when the
  // exit animation ends, so setting visible to false does not cut it off at once.
  AnimatedVisibility(
    visible = visible,
    enter = fadeIn(),
    exit = fadeOut(),
  ) {
    // The caller's modifier goes on this inner Box, not on AnimatedVisibility. Color(0x66000000)
    // is black with alpha 0x66, about 40 percent opacity, which dims the image underneath while
    // the spinner shows.
    Box(
      modifier = modifier
        .fillMaxSize()
        .background(color = Color(0x66000000)),
      contentAlignment = Alignment.Center,
    ) {
      IconComponent(
        model = IconModel(
          iconResourceId = R.drawable.ic_spinner_double_ring,
          iconTint = Color.White,
          contentDescription = MNString.fromStringRes(R.string.alt_text_loading_icon),
        ),
        modifier = Modifier.size(48.dp),
      )
    }
  }
}
