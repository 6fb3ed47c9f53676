package app.chat.paging

import com.syrino.android.features.chat.data.Conversation

/**
 * Suspend callable over a single conversation.
 *
 * Fields: conversation.
 * Body: delegates to conversation.fetchNext().
 */
class ConversationFetchNextLambda(
    private val conversation: Conversation,
) {
    suspend operator fun invoke(): Any? = conversation.fetchNext()
}
