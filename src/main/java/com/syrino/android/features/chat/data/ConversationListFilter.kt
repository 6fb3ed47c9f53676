package com.syrino.android.features.chat.data

/**
 * UI-level inbox filter.  Each choice maps to a list of
 * conversation filters; [ALL] maps to an empty list.
 */
public enum class ConversationListFilter {
    ALL,
    UNREAD,
    BOOKMARKED,
    PRIVATE,
    SPACE,
    MUTED;

    /**
     * Every choice except ALL maps to exactly one filter. For example, UNREAD gives a CSV query
     * that is just that filter's value.
     */
    public fun toApiFilters(): List<ConversationFilter> = when (this) {
        ALL -> emptyList()
        UNREAD -> listOf(ConversationFilter.UNREAD)
        BOOKMARKED -> listOf(ConversationFilter.BOOKMARKED)
        PRIVATE -> listOf(ConversationFilter.PRIVATE)
        SPACE -> listOf(ConversationFilter.SPACE)
        MUTED -> listOf(ConversationFilter.MUTED)
    }

    /** Whether a conversation already held locally belongs in the list under this choice. */
    public fun shouldShowConversation(conversation: Conversation): Boolean = when (this) {
        ALL -> true
        UNREAD -> conversation.isUnread
        BOOKMARKED -> conversation.isBookmarked
        PRIVATE -> conversation.isPrivateChat
        SPACE -> conversation.isSolmeBexAllMemberChat
        MUTED -> conversation.isMuted
    }
}
