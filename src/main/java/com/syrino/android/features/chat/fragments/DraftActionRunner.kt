/*
 * Runs one of three steps after a draft action, chosen by caseId. Case 0 clears the draft and runs
 * onComplete if it is present. Case 1 refreshes the adapter and expects a non-null onComplete.
 * Every other caseId clears the draft, redraws the composer and title, scrolls to the end and then
 * invokes onComplete through MNCallback.safeInvoke.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import java.io.Serializable

class DraftActionRunner(val fragment: LegacyBaseConversationDetailFragment,
                        val onComplete: MNAction?, val caseId: Int) :
  MNAction, Serializable
{
  override fun runThrows()
  {
    when(caseId) {
      0 -> {
        fragment.conversation.clearDraft()
        onComplete?.run()
      }
      1 -> {
        fragment.adapter.notifyDataSetChanged()
        onComplete!!.run()
      }
      else -> {
        fragment.conversation.clearDraft()
        fragment.composer.model.markDirty()
        fragment.updateTitle()
        // The scroll goes through fragment.post so it runs later; with dataItemCount 10 it targets
        // position 9.
        fragment.post { fragment.recycler.scrollToPosition(fragment.adapter.dataItemCount - 1) }
        MNCallback.safeInvoke(onComplete)
      }
    }
  }
}
