/*
 * Holds the drawer's data and callbacks. The item list, the add-enabled flag and the removal
 * target are snapshot state, so writes recompose NetworkSwitcherDrawer, while the callback fields
 * are plain vars whose reassignment triggers nothing.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel

/**
 * Observable state for [NetworkSwitcherDrawer].
 *
 * Uses Compose delegate properties so updates automatically trigger recomposition.
 */
class NetworkSwitcherState {
  val networkItems = mutableStateListOf<NetworkItemModel>()
  var isAddNetworkEnabled by mutableStateOf(false)
  var onAddNetworkClick: (() -> Unit)? = null
  var removalDialogNetwork: NetworkItemModel? by mutableStateOf(null)
  var onConfirmRemoval: (() -> Unit)? = null
  var onCancelRemoval: (() -> Unit)? = null

  /**
   * Resets all six fields to their initial values, and clearing removalDialogNetwork also closes
   * any open removal dialog.
   */
  fun clear() {
    networkItems.clear()
    isAddNetworkEnabled = false
    onAddNetworkClick = null
    removalDialogNetwork = null
    onConfirmRemoval = null
    onCancelRemoval = null
  }
}
