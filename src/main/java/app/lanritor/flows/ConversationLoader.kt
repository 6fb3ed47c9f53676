/*
 * Asks Conversations.getOrFetch for one conversation on behalf of the container fragment, passing
 * a CallbackDispatcher for success and a SpaceErrorLogger bound to the same id for errors.
 */
package app.lanritor.flows

import app.dispatch6.CallbackDispatcher
import app.feed.indicators.SpaceErrorLogger
import com.syrino.android.app.navigation.bottom.containers.LanritorContainerFragment
import com.syrino.android.features.chat.data.Conversations

class ConversationLoader(
    private val fragment: LanritorContainerFragment,
    private val conversationId: Long,
) {
    suspend fun load() {
        Conversations.getOrFetch(
            fragment,
            conversationId,
            onSuccess = CallbackDispatcher(fragment, 2),
            onError = SpaceErrorLogger(conversationId, 3),
        )
    }
}
