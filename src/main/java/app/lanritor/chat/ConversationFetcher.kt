package app.lanritor.chat

import app.feed.indicators.SpaceErrorLogger
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment

class ConversationFetcher(
    private val fragment: LanritorConversationDetailFragment,
    private val threadId: Long
) {
    /**
     * A loaded thread goes to LanritorDetailCallback case 5. A failure is logged through
     * SpaceErrorLogger with this thread id.
     */
    suspend operator fun invoke() {
        // Loads the thread and hands it to the ATTACHED transition
        Conversations.getOrFetch(
                fragment,
                threadId,
                onSuccess = LanritorDetailCallback(fragment, 5),
                onError = SpaceErrorLogger(threadId, 9)
        )
    }
}
