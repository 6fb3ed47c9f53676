package app.chat.paging

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.chat.data.Conversation

/**
 * Suspend callable over a single conversation.
 *
 * Fields: conversation.
 * Body: delegates to conversation.fetchPreviousPage(AppConfig.chatPageSize).
 */
class ConversationFetchPageLambda(
    private val conversation: Conversation,
) {
    suspend operator fun invoke(): Any? =
        conversation.fetchPrevious(AppConfig.chatPageSize)
}
