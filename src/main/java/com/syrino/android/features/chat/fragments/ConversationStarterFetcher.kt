/*
 * Starts a conversation-starter fetch on the fragment's conversation and hands it two callback
 * objects that both wrap the same button model and action.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import app.actions2.SwitchCallback
import app.dispatch13.CallbackDispatcher

class ConversationStarterFetcher(
    val fragment: LegacyBaseConversationDetailFragment,
    val buttonModel: ButtonModel,
    val action: MNAction
)
{
    /**
     * Each call builds fresh callbacks, so repeated calls start separate fetches.
     */
    suspend fun execute()
    {
        fragment.conversation.fetchConversationStarter(
            SwitchCallback(buttonModel, fragment, 26, action),
            CallbackDispatcher(buttonModel, action, 11)
        )
    }
}
