/*
 * Builds a screen whose system prompt and user input fields are sent to the yes/no use case when
 * Send is tapped. The handler launches on the application scope and writes the use case's return
 * value, converted with toString, into the output text.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.ai.usecases.GetAiChatCompletionYesNo
import com.syrino.android.features.ai.usecases.GetAiChatCompletionYesNoImpl
import com.syrino.android.ui.components.text.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AiChatCompletionYesNoFragment : BaseAiFragment<AiChatCompletionYesNoFragment>() {
  private lateinit var systemPrompt : EditModel
  private lateinit var userInput : EditModel

  private lateinit var outputText : TextModel

  val scope : CoroutineScope = MBApplication.scope
  private val getChatCompletionYesNo : GetAiChatCompletionYesNo = GetAiChatCompletionYesNoImpl(aiService)

  override fun onSetupComponents() {
    super.onSetupComponents()

    setTitle("Chat Completion Yes/No")
    addSection("Input")
    addSmallSpacer()

    systemPrompt = addMultilineTextInput(MNString.fromString("System Prompt"))
    userInput = addMultilineTextInput(MNString.fromString("User Input"))

    addSimpleButton(true, "Send") {
      buttonTapChatCompletionYesNo()
    }

    addSection("Output")
    addSmallSpacer()
    outputText = addText("(Tap Send)").model as TextModel
    addSpacer()
  }

  fun buttonTapChatCompletionYesNo() = scope.launch {
    // Unlike the other two screens, there is no failure branch, so whatever the call returns is
    // shown as text.
    val result = getChatCompletionYesNo(systemPrompt.inputText.get(requireContext()), userInput.inputText.get(requireContext()))
    outputText.text = MNString.fromString(result.toString())
    // Each tap replaces the previous output rather than appending to it.
    outputText.markDirty()
  }
}
