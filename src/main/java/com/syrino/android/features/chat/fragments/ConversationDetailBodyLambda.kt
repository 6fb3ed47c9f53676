/*
 * Renders one part of the conversation detail screen in Compose, choosing the part by the kind
 * given at construction. Kind 0 applies the theme and then renders a new instance with kind 2.
 * Kind 2, like any kind other than 0 or 1, builds a transparent Scaffold whose content is
 * ChatBodyComposable. Kind 1 shows the conversation starter, and only for private chats with its
 * feature flag on.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.callbacks.ComposeLambdaDispatcher
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.ChatConversationStarterComponent
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

class ConversationDetailBodyLambda(
    private val fragment: BaseConversationDetailFragment,
    private val kind: Int,
) {

//<editor-fold desc="invoke">
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Theme wrapper
                MNTheme {
                    // Kind 2 matches neither case below, so it reaches the else branch and the
                    // themed content is the Scaffold body.
                    ConversationDetailBodyLambda(fragment, 2).invoke()
                }
            }
            1 -> {
                // Conversation starter
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_STARTER)
                    && fragment.conversation.isPrivateChat
                ) {
                    // When the flag is off or the chat is not private, this branch emits nothing.
                    ChatConversationStarterComponent(
                        ChatConversationStarterModel(
                            fragment.conversation.recipientId,
                            fragment.conversation.getConversationStarterUseCase,
                            remember(fragment) {
                                // Keyed on fragment, so recompositions reuse this handler and a
                                // new one is built only when a different fragment is passed.
                                ConversationDetailEventHandler(fragment, 2)
                            },
                            remember {
                                // With no key, the same dispatcher is kept for as long as this
                                // call stays in the composition.
                                ComposeLambdaDispatcher(14)
                            },
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = MNTheme.spaces.spacing300),
                    )
                }
            }
            else -> {
                // The transparent background lets whatever is drawn behind the Scaffold show
                // through.
                Scaffold(
                    backgroundColor = Color.Transparent,
                    content = ChatBodyComposable(fragment, 0),
                )
            }
        }
    }

//</editor-fold>

}
