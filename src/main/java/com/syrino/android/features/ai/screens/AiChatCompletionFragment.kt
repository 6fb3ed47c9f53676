/*
 * Builds a screen with system prompt, user input and optional max-token fields, a Send button and
 * an output text. Tapping Send reads the three fields and passes them to the chat completion use
 * case on the application scope. Any non-empty successful reply is written into the output text,
 * which is then marked dirty.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.usecases.GetAiChatCompletion
import com.syrino.android.features.ai.usecases.GetAiChatCompletionImpl
import com.syrino.android.ui.components.text.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AiChatCompletionFragment : BaseAiFragment<AiChatCompletionFragment>() {
  private lateinit var systemPrompt : EditModel
  private lateinit var userInput : EditModel
  private lateinit var maxTokens : EditModel

  private lateinit var outputText : TextModel

  val scope : CoroutineScope = MBApplication.scope
  /**
   * Built from the inherited aiService, which the base class constructor has already set by the
   * time this initializer runs.
   */
  private val getChatCompletion : GetAiChatCompletion = GetAiChatCompletionImpl(aiService)

  override fun onSetupComponents() {
    super.onSetupComponents()

    setTitle("Chat Completion")
    addSection("Input")
    addSmallSpacer()

    systemPrompt = addMultilineTextInput(MNString.fromString("System Prompt"))
    userInput = addMultilineTextInput(MNString.fromString("User Input"))
    maxTokens = addNumberInput(MNString.fromString("Max Tokens (Optional)"))

    addSimpleButton(true, "Send") {
      buttonTapChatCompletion()
    }

    addSection("Output")
    addSmallSpacer()
    outputText = addText("(Tap Send)").model as TextModel
    addSpacer()
  }

  fun buttonTapChatCompletion() = scope.launch {
    println("Loading chat completion")
    // An empty max tokens field means no limit
    val maxTokensValue = maxTokens.inputText.get(requireContext()).toIntOrNull() ?: -1
    // A failed result and a successful but empty reply both collapse to an empty string here.
    val result = (getChatCompletion(systemPrompt.inputText.get(requireContext()), userInput.inputText.get(requireContext()), maxTokensValue) as? SimpleResult.Success<String>)?.data.orEmpty()
    if (result.isEmpty()) {
      println("Failed to execute chat completion")
      return@launch
    }
    outputText.text = MNString.fromString(result)
    outputText.markDirty()
  }
}
