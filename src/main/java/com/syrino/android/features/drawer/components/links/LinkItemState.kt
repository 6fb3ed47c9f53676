package com.syrino.android.features.drawer.components.links

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.strings.MNString

/**
 * Represents a link item in the drawer. Holds the link state.
 */
class LinkItemState(
  name: MNString = MNString.EMPTY,
  clickHandler: () -> Unit = { },
) {
  /**
   * Property delegate to store the name of the item.
   */
  var name by mutableStateOf(name)

  /**
   * Handler invoked when the item is tapped.
   */
  var clickHandler: () -> Unit = clickHandler
}
