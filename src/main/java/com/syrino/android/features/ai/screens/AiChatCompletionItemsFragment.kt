package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.ai.usecases.GetAiChatCompletionItems
import com.syrino.android.features.ai.usecases.GetAiChatCompletionItemsImpl
import com.syrino.android.ui.components.text.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AiChatCompletionItemsFragment : BaseAiFragment<AiChatCompletionItemsFragment>() {
  private lateinit var systemPrompt : EditModel
  private lateinit var userInput : EditModel
  private lateinit var itemCount : EditModel
  private lateinit var maxTokensPerItem : EditModel

  private lateinit var outputText : TextModel

  val scope : CoroutineScope = MBApplication.scope
  private val getChatCompletionItems : GetAiChatCompletionItems = GetAiChatCompletionItemsImpl(aiService)

  override fun onSetupComponents() {
    super.onSetupComponents()

    setTitle("Chat Completion Items")
    addSection("Input")
    addSmallSpacer()

    systemPrompt = addMultilineTextInput(MNString.fromString("System Prompt"))
    userInput = addMultilineTextInput(MNString.fromString("User Input"))
    itemCount = addNumberInput(MNString.fromString("Item Count (Defaults to 5)"))
    maxTokensPerItem = addNumberInput(MNString.fromString("Max Tokens Per Item (Optional)"))

    addSimpleButton(true, "Send") {
      buttonTapChatCompletionItems()
    }

    addSection("Output")
    addSmallSpacer()
    outputText = addText("(Tap Send)").model as TextModel
    addSpacer()
  }

  private fun buttonTapChatCompletionItems() = scope.launch {
    // Empty fields fall back to the use case defaults
    val itemCountValue = itemCount.text.toIntOrNull() ?: -1
    val maxTokensPerValue = maxTokensPerItem.text.toIntOrNull() ?: -1
    val result = getChatCompletionItems(systemPrompt.text,
      userInput.text, itemCountValue, maxTokensPerValue)
    // Failure here means zero items. Items with blank text are still printed.
    if (result.isEmpty()) {
      println("Failed to run chat completion items")
      return@launch
    }
    // joinToString separates entries with ", ". For example, id 7 with indices 0 and 1 gives "7 -
    // 0 - Yes, 7 - 1 - No".
    outputText.setText(result.items.joinToString { "${it.interactionId} - ${it.interactionIndex} - ${it.text}" })
  }
}
