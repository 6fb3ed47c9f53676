/*
 * Lists eleven kinds of card component, and declaration order sets each constant's ordinal.
 */
package com.syrino.android.features.feed.components

enum class CardComponentType {
    STORY,
    ATTRIBUTION_TITLE,
    LOCATION_AND_DATE_TEXT,
    SPACE_NAME_TEXT,
    TAGS,
    REACTIONS_BAR,
    ACTION_BAR,
    REACT_AND_COMMENT_ACTION_BAR,
    PROGRESS,
    MEDIA_COMPOSITE,
    HERO_MEDIA,
}
