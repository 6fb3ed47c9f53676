/*
 * Runs a wrapped follow-up action after clearing the conversation draft; callbackId 0 does only
 * that, while every other id also marks the composer dirty, retitles and scrolls to the end before
 * invoking it.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

import java.io.Serializable

class ConversationDetailAction2(
  @JvmField val fragment: BaseConversationDetailFragment,
  @JvmField val action: MNAction?,
  @JvmField val callbackId: Int
) : MNAction, Serializable {
  override fun runThrows() {
    when (callbackId) {
      0 -> {
        fragment.conversation.clearDraft()
        action?.run()
      }
      else -> {
        fragment.conversation.clearDraft()
        fragment.composer.model.markDirty()
        fragment.updateTitle()
        fragment.scrollListToEnd()
        MNCallback.safeInvoke(action)
      }
    }
  }
}
