package com.syrino.android.features.indicators.api

import com.syrino.android.data.models.Event

/**
 * The activity indicators of one space as the app keeps them: feed ids seen and on top (new feed
 * items when they differ), the next event, an online live stream, new events, unread chat
 * messages and new coursework.
 */
data class Indicators(
    val spaceId: Long,
    val lastSeenFeedIds: List<String> = emptyList(),
    val topFeedIds: List<String> = emptyList(),
    val upcomingEvent: Event? = null,
    val hasOnlineLiveSpace: Boolean = false,
    val hasNewEvents: Boolean = false,
    val unreadMessageCount: Int = 0,
    val hasNewCoursework: Boolean = false,
)
{
    /** The top feed holds an id the member hasn't seen. */
    val hasNewFeedItems: Boolean
        get() = topFeedIds.any { it !in lastSeenFeedIds }

    val hasLiveEvent: Boolean
        get() = upcomingEvent?.let { !it.isEmpty() && it.isLive } ?: false

    val hasAnyActivity: Boolean
        get() = hasNewFeedItems || hasOnlineLiveSpace || hasNewEvents || unreadMessageCount > 0 || hasNewCoursework || hasLiveEvent
}
