/*
 * Lists three buttons, one per AI test screen; each tap builds a new screen instance and pushes
 * it, so each visit starts from a newly built screen.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.models.strings.MNString

class AiRootFragment : BaseAiFragment<AiRootFragment>() {
  override fun onSetupComponents() {
    super.onSetupComponents()

    setTitle("Hackathon Test Jig")
    addButton(MNString.fromString("Chat Completion")) {
      push(AiChatCompletionFragment())
    }
    addButton(MNString.fromString("Chat Completion Items")) {
      push(AiChatCompletionItemsFragment())
    }
    addButton(MNString.fromString("Chat Completion Yes/No")) {
      push(AiChatCompletionYesNoFragment())
    }
  }
}
