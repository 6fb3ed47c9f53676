/*
 * Models scrolling to a chat message as a closed set of states: Fetching, Targeted, Pending and
 * Failed carry a target and generation through Versioned, while Idle and Scrolled hold no data.
 */
package com.syrino.android.features.chat.data

sealed interface ScrollToMessageState {
  sealed interface Versioned : ScrollToMessageState {
    val target: ScrollToMessageTarget
    val generation: Long
  }

  data object Idle : ScrollToMessageState

  data class Fetching(
    override val target: ScrollToMessageTarget,
    override val generation: Long,
  ) : Versioned

  data class Targeted(
    override val target: ScrollToMessageTarget,
    override val generation: Long,
  ) : Versioned

  data class Pending(
    override val target: ScrollToMessageTarget,
    override val generation: Long,
  ) : Versioned

  data object Scrolled : ScrollToMessageState

  /**
   * Reason kept only by Failed; no other state carries one.
   */
  enum class Failure { NOT_FOUND, NETWORK_ERROR, CANCELLED }

  data class Failed(
    override val target: ScrollToMessageTarget,
    override val generation: Long,
    val reason: Failure,
  ) : Versioned
}
