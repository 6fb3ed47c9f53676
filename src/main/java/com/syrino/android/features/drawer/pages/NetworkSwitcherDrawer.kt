/*
 * Renders the network switcher drawer from a NetworkSwitcherState: a faded header, a scrolling
 * list of network items and, while the state holds a network pending removal, a confirmation
 * dialog that is shown imperatively. Because networkItems and removalDialogNetwork are Compose
 * state, writes to them recompose this function, which updates the list and opens or closes the
 * dialog.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import styles.headerTextStyle

/**
 * Network Switcher drawer content.
 *
 * Displays a LazyColumn of network items and shows a removal confirmation dialog
 * while [NetworkSwitcherState.removalDialogNetwork] is set.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NetworkSwitcherDrawer(
  state: NetworkSwitcherState,
  modifier: Modifier = Modifier
) {
  // Test tags set on descendants are exposed as resource ids, so UI tests that look up views by
  // resource id can find them.
  Column(
    modifier = modifier
      .fillMaxSize()
      .background(MNTheme.colors.surface)
      .semantics { testTagsAsResourceId = true },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Section header
    Spacer(modifier = Modifier.height(MNTheme.spaces.spacing500))
    // The header is drawn at 60% opacity in extra-bold weight, and its bottom padding separates it
    // from the list.
    TextComponent(
      model = TextModel(
        text = MNString.fromStringRes(R.string.Networks),
        textStyle = headerTextStyle(MNTheme),
      ),
      style = MNTheme.typography.labelLarge.copyWithWeight(FontWeights.ExtraBold),
      modifier = Modifier.padding(
        start = MNTheme.spaces.spacing250,
        bottom = MNTheme.spaces.spacing150,
      ).alpha(0.6f)
    )

    // Network list
    LazyColumn(
      modifier = Modifier
        .weight(1f)
        .fillMaxWidth()
        .padding(horizontal = MNTheme.spaces.spacing200)
    ) {
      // Items are keyed by networkId, so ids must be unique (LazyColumn throws on a repeated key),
      // and weight(1f) gives the list all the height left below the header.
      items(
        items = state.networkItems,
        key = { it.networkId }
      ) { network ->
        NetworkItemComponent(
          model = network,
          modifier = Modifier.fillMaxWidth()
        )
      }
    }

    // Removal confirmation dialog
    state.removalDialogNetwork?.let { network ->
      DisposableEffect(network) {
      // The effect is keyed on the network. Switching removalDialogNetwork to another network
      // disposes the old dialog and builds a new one, and setting it to null drops this block from
      // composition, which runs onDispose. Dismissing invokes onCancelRemoval only if one is set.
      val dialog = SmallDialog(
        onDismiss = { state.onCancelRemoval?.invoke() },
      ) {
        SmallDialogContent(
          title = MNString.fromStringRes(R.string.leave_network_progress_title),
          message = network.getRemovalDialogMessage()
        )
      }
      dialog.show()
      // Dismissing here keeps the dialog from staying open after the state stops asking for it.
      onDispose { dialog.dismiss() }
      }
    }
  }
}
