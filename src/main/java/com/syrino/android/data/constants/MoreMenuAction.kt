package com.syrino.android.data.constants

/**
 * What the user did in a post's more menu, reported back to the screen that opened it.
 */
enum class MoreMenuAction {
    NOTHING,
    PENDING,
    POST_EDIT,
    POST_DELETED,
    POST_MUTED,
    POST_UNSAVED,
    POST_SHARED,
    POST_SEND_TO_DRAFT,
    POST_COMMENT,
    POST_COMMENTS_TOGGLE,
    POST_BLACKLIST_TOGGLE,
    POST_ADD_REACTION,
    REACTION_SELECTED,
    MEMBER_BLOCKED,
    LEARN_MORE,
}
