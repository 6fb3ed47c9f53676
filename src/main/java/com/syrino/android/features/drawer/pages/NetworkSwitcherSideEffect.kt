package com.syrino.android.features.drawer.pages

/**
 * Side effects of the network switcher drawer.
 */
sealed class NetworkSwitcherSideEffect {
  /**
   * Every effect carries onComplete for the handler to call when done. RemoveNetwork also carries
   * onError for a failed removal.
   */
  abstract val onComplete: () -> Unit

  /** Switch to the network with [networkId]. */
  class SwitchToNetwork(val networkId: Long, override val onComplete: () -> Unit) : NetworkSwitcherSideEffect()
  /** Open the network chooser. */
  class OpenNetworkChooser(override val onComplete: () -> Unit) : NetworkSwitcherSideEffect()
  /** Remove the network with [networkId]. */
  class RemoveNetwork(val networkId: Long, val onRemoved: () -> Unit = {}, override val onComplete: () -> Unit, val onError: () -> Unit = {}) : NetworkSwitcherSideEffect()
  /** Close the drawer. */
  class CloseDrawer(override val onComplete: () -> Unit) : NetworkSwitcherSideEffect()
}
