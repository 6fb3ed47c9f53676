package com.syrino.android.data.constants

/**
 * Result types the search endpoint is asked for (sent by value).
 */
enum class SearchAndDiscoverySupportedTypes(val value: String) {
    MEMBERS("members"),
    POSTS("posts"),
    EVENTS("events"),
    SEGMENTS("segments"),
    COMMENTS("comments"),
    COURSEWORK("coursework"),
    FLEX_SPACES("flex_spaces"),
    BADGES("badges")
}
