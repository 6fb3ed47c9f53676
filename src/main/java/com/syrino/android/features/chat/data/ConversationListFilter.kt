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
}
