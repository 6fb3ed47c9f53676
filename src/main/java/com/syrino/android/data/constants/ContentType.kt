package com.syrino.android.data.constants

/**
 * Kinds of content a member can create in a space (and filter a feed by).
 */
enum class ContentType {
    POSTS,
    ARTICLES,
    EVENTS,
    POLLS
}
