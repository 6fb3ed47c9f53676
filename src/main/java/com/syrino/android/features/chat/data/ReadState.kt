package com.syrino.android.features.chat.data

/**
 * The last message read in a conversation, with a version that grows on each change and the
 * source of that change. A missing id is kept as -1.
 */
data class ReadState(
    val lastReadMessageId: Long,
    val version: Long,
    val source: Source,
)
{
    enum class Source
    {
        API_RESPONSE,
        REALTIME,
        LOCAL_MARK_READ,
        LOCAL_MARK_UNREAD,
    }

    /** True only while the user's own "mark unread" stands. */
    val isExplicitlyUnread: Boolean
        get() = source == Source.LOCAL_MARK_UNREAD

    companion object
    {
        @JvmStatic
        fun fromDto(lastReadMessageId: Long?): ReadState =
            ReadState(lastReadMessageId ?: -1L, 0L, Source.API_RESPONSE)
    }
}
