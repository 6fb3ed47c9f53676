/*
 * Holds the message to scroll to, with replyToId defaulting to -1.
 */
package com.syrino.android.features.chat.data

data class ScrollToMessageTarget(
  val messageId: Long,
  val replyToId: Long = -1,
)
