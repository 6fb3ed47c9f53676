/*
 * Builds a screen that asks the chat completion items use case for a list of replies, with inputs
 * for system prompt, user input, item count and max tokens per item. onSetupComponents must run
 * before a tap, since it assigns the lateinit fields the tap handler reads, and the Send button
 * only exists after it. The handler runs on the application scope, reads all four fields and shows
 * the items joined into one text.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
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

  fun buttonTapChatCompletionItems() = scope.launch {
    // Empty fields fall back to the use case defaults
    val itemCountValue = itemCount.inputText.get(requireContext()).toIntOrNull() ?: -1
    val maxTokensPerValue = maxTokensPerItem.inputText.get(requireContext()).toIntOrNull() ?: -1
    // Anything but a Success, and a Success with an empty list, both end up as an empty list.
    val result = getChatCompletionItems(systemPrompt.inputText.get(requireContext()),
      userInput.inputText.get(requireContext()), itemCountValue, maxTokensPerValue).let { (it as? SimpleResult.Success<List<String>>)?.data.orEmpty() }
    // On failure the output keeps whatever it showed before, such as the "(Tap Send)" placeholder.
    if (result.isEmpty()) {
      println("Failed to run chat completion items")
      return@launch
    }
    // joinToString separates the item texts with ", ", for example "Yes, No".
    outputText.text = MNString.fromString(result.joinToString())
    outputText.markDirty()
  }
}
