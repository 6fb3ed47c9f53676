package com.syrino.android.data.constants

/**
 * Kinds of id sets the current user keeps track of (saved posts, follows, memberships, ...).
 */
enum class TrackedIDType {
    POST_SAVED,
    POST_COMMENT,
    COMMENT_REPLY,
    MEMBER_FOLLOW,
    MEMBER_BLACKLIST,
    FLEX_SPACE_MEMBER,
    FLEX_SPACE_MODERATOR,
    FLEX_SPACE_HOST,
    MUTED_SPACE_CHAT_CONVERSATIONS,
    NOTIFICATION_DISABLED_SPACE_IDS
}
