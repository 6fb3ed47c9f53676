/*
 * Shows a centered prompt label above a button that fetches an AI conversation starter for the
 * model's recipient. A click launches a coroutine in the composition's scope. That coroutine
 * switches the label to a loading text, disables the button, waits, and then calls the model's use
 * case. Two remembered state holders drive the button's label and enabled flag, so each change
 * recomposes the button. A failure shows an error label for a while before restoring the button,
 * while a success restores it and passes the fetched text to the model's callback.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import formatting.StringFormatter

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ChatConversationStarterComponent(
    model: ChatConversationStarterModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.chat_start_with),
                color = StringFormatter.textColor(MNTheme),
            ),
            style = MNTextStyle(MNTheme.typography.labelLarge.style.copy(textAlign = TextAlign.Center))
        )

        Spacer(modifier = Modifier.size(16.dp))

        // The scope is tied to this composable, so a click's coroutine is cancelled if the
        // component leaves composition mid-request.
        val coroutineScope = rememberCoroutineScope()

        val originalText = stringResource(R.string.ai_conversation_starter)
        val errorText = stringResource(id = R.string.failed_to_load)
        val loadingText = stringResource(id = R.string.loading)

        // Seeded once with the resolved label; remember has no key, so this state keeps its
        // current value across recompositions instead of re-reading the resource.
        val buttonText = remember { mutableStateOf(originalText) }
        val buttonEnabled = remember { mutableStateOf(true) }

        val simpleButtonModel = SimpleButtonModel(
            label = buttonText.value,
            enabled = buttonEnabled.value,
            trailingIconResourceId = R.drawable.ai_outline,
            onClick = {
                coroutineScope.launch {
                    // Label shown before loading, restored once the request finishes
                    val initialText = buttonText.value
                    // The enabled flag stays false for the whole request and is set back to true
                    // only on the two exit paths below.
                    buttonText.value = loadingText
                    buttonEnabled.value = false
                    // A fixed one-second pause comes before the request, so even an instant result
                    // keeps the loading label visible for at least that long.
                    delay(1000)
                    // recipientId is passed through as is; the use case's invoke takes a nullable
                    // Long and returns either Success with a String or Failure.
                    when(val result = model.conversationStartersUseCase(model.recipientId)){
                        is SimpleResult.Failure -> {
                            buttonText.value = errorText
                            buttonEnabled.value = false
                            // The error label stays for three seconds with the button still
                            // disabled. Adding the one-second pause, a failing call leaves the
                            // button unusable for about four seconds plus the request time.
                            delay(3000)
                            buttonText.value = initialText
                            buttonEnabled.value = true
                        }
                        is SimpleResult.Success -> {
                            // The state is restored before the callback runs, so the button is
                            // already re-enabled when the consumer receives the starter text.
                            buttonText.value = initialText
                            buttonEnabled.value = true
                            model.onConversationStarterFetched(result.data)
                        }
                    }
                }
            }
        )

        SimpleButtonComponent(
            model = simpleButtonModel,
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
            modifier = Modifier.semantics { testTag = ChatConversationStarterModel.TEST_AI_STARTER_TAG }
        )

    }
}

/**
 * Holds a mock use case whose invoke waits 2.5 seconds and then returns Success with a fixed
 * greeting, whatever recipient id it gets.
 */
private fun Preview() {
    class MockConversationStarterUseCase : GetConversationStarterUseCase {
        override suspend fun invoke(recipiendId: Long?): SimpleResult<String, CommandError> {
            delay(2500)
            return SimpleResult.Success("Hello John doe, how are you?")
        }
    }
}
