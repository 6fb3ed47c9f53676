/*
 * Renders a centered empty state for the conversation list: a tinted comment icon, a message
 * picked by the selected filter and, optionally, a start-chat button. The ALL filter shows the "no
 * conversations yet" text, and every other filter shows "no more items". The button is drawn only
 * when the filter is ALL and the caller also passes showStartChatButton as true. Tapping the
 * button calls onStartChat. The file-level spacing values set the icon size and the gaps above the
 * text and the button.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.data.ConversationListFilter
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import textstyles.textStyleModel

/**
 * These sizes are used only by this layout: the text sits 16dp below the 32dp icon, and the button
 * sits 24dp below the text.
 */
private val iconSize = 32.dp
private val textTopPadding = 16.dp
private val buttonTopPadding = 24.dp

@Composable
@Suppress("LongMethod")
fun ConversationListEmptyStateComponent(
  selectedFilter: ConversationListFilter,
  showStartChatButton: Boolean,
  onStartChat: () -> Unit,
  modifier: Modifier = Modifier
) {
  val iconResId = R.drawable.ic_comment
  // The filter is compared only against ALL, so any filter value added later falls into the "no
  // more items" branch.
  val messageRes = if (selectedFilter == ConversationListFilter.ALL) {
    R.string.no_conversations_yet
  } else {
    R.string.no_more_items
  }
  // Both conditions must hold. For example, with showStartChatButton true and a filter other than
  // ALL, no button is drawn.
  val showButton = selectedFilter == ConversationListFilter.ALL && showStartChatButton

  Column(
    modifier = modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center
  ) {
    IconComponent(
        modifier = Modifier.size(size = iconSize),
        model =
          IconModel(
            iconResourceId = iconResId,
            iconTint = MNTheme.colors.iconEmphasis,
            contentDescription = MNString.EMPTY
          )
      )

    // The message is centered through a copy of the body typography with TextAlign.Center, so
    // wrapped lines stay centered under the icon.
    TextComponent(
        textModel =
          TextModel(
            text = MNString.fromStringRes(messageRes),
            style = MNTheme.textStyleModel()
          ),
        style = MNTheme.typography.body.copyWithAlignment(alignment = TextAlign.Center),
        modifier = Modifier.padding(top = textTopPadding)
      )

    if (showButton) {
      // The label is resolved with stringResource during composition, while the message above is
      // passed as a resource wrapper.
      SimpleButtonComponent(
        modifier = Modifier.padding(top = buttonTopPadding),
        model =
          SimpleButtonModel(
            label = stringResource(R.string.start_a_chat),
            onClick = onStartChat
          ),
        style = SimplePrimaryButtonStyle(size = SimpleButtonSize.Small)
      )
    }
  }
}
