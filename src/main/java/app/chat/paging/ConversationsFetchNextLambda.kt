package app.chat.paging

import com.syrino.android.features.chat.data.Conversations

/**
 * Zero-capture suspend callable.
 * Body: delegates to Conversations.fetchNext().
 */
class ConversationsFetchNextLambda {
    suspend operator fun invoke(): Any? = Conversations.fetchNext()
}
