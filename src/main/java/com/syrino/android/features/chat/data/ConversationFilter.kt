package com.syrino.android.features.chat.data

/**
 * One filter of the conversations list; value is what the API's filters query takes.
 */
sealed class ConversationFilter(val value: String)
{
    object UNREAD : ConversationFilter("unread")

    object BOOKMARKED : ConversationFilter("bookmarked")

    object PRIVATE : ConversationFilter("private")

    object SPACE : ConversationFilter("space")

    object MUTED : ConversationFilter("muted")

    /** The search box's term, sent as a search filter. */
    data class ConversationSearchTermFilter(val searchTerm: String) : ConversationFilter("search:$searchTerm")
}
