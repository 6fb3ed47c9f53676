/*
 * Maps each SelectableFeature to the analytics strings, drawables, test tags and poll lists used
 * by the space FAB menu and the poll type switcher. Poll switching works from a fixed list of four
 * poll kinds. The other functions are `when` mappings. The icon, analytics post type and FAB test
 * tag mappings have no `else`, so adding a SelectableFeature value stops compilation until each of
 * them is updated.
 */
package com.syrino.android.features.spaces.state

import com.syrino.android.R
import com.syrino.android.features.content.posts.global.data.SelectableFeature

/**
 * Derives the list of poll features available for switching to, given the current poll feature.
 * Returns all poll features except the current one.
 */
fun SelectableFeature.deriveAvailablePollFeatures(): List<SelectableFeature> {
    // QUESTION_POLL is not in this list, so a HOT_COLD_POLL receiver yields [QUESTION,
    // MULTIPLE_CHOICE_POLL, PERCENTAGE_POLL], while a receiver outside the list, such as CHAT,
    // removes nothing and gets all four.
    val allPollFeatures = listOf(
        SelectableFeature.QUESTION,
        SelectableFeature.MULTIPLE_CHOICE_POLL,
        SelectableFeature.HOT_COLD_POLL,
        SelectableFeature.PERCENTAGE_POLL
    )
    return allPollFeatures.filter { it != this }
}

/**
 * The receiver is not read, so every feature returns the same four poll kinds in this fixed order.
 */
fun SelectableFeature.getAllPollFeatures(): List<SelectableFeature> {
    return listOf(
        SelectableFeature.QUESTION,
        SelectableFeature.MULTIPLE_CHOICE_POLL,
        SelectableFeature.HOT_COLD_POLL,
        SelectableFeature.PERCENTAGE_POLL
    )
}

/**
 * Built from `name` lowercased, so HOT_COLD_POLL gives "space_fab_hot_cold_poll", and renaming a
 * constant changes the event string.
 */
fun SelectableFeature.toAnalyticsEvent(): String =
    "space_fab_${name.lowercase()}"

/**
 * These values do not match the toAnalyticsEvent suffixes: QUICK_POST reports "post" and
 * MULTIPLE_CHOICE_POLL reports "multiple_choice".
 */
fun SelectableFeature.toAnalyticsPostType(): String = when(this) {
    SelectableFeature.QUICK_POST -> "post"
    SelectableFeature.ARTICLE -> "article"
    SelectableFeature.EVENT -> "event"
    SelectableFeature.QUESTION -> "question"
    SelectableFeature.QUESTION_POLL -> "question_poll"
    SelectableFeature.MULTIPLE_CHOICE_POLL -> "multiple_choice"
    SelectableFeature.HOT_COLD_POLL -> "hot_cold"
    SelectableFeature.PERCENTAGE_POLL -> "percentage"
    SelectableFeature.CHAT -> "chat"
    SelectableFeature.LIVE -> "live"
}

fun SelectableFeature.toIconResource() = when(this) {
    SelectableFeature.QUICK_POST -> R.drawable.ic_single_dot
    SelectableFeature.ARTICLE -> R.drawable.ic_article
    SelectableFeature.EVENT -> R.drawable.ic_event_alt
    // QUESTION_POLL and MULTIPLE_CHOICE_POLL share the ic_polls drawable.
    SelectableFeature.QUESTION_POLL -> R.drawable.ic_polls
    SelectableFeature.QUESTION -> R.drawable.ic_emoji
    SelectableFeature.MULTIPLE_CHOICE_POLL -> R.drawable.ic_polls
    SelectableFeature.HOT_COLD_POLL -> R.drawable.ic_poll_hot_cold
    SelectableFeature.PERCENTAGE_POLL -> R.drawable.ic_poll_percentage
    SelectableFeature.CHAT -> R.drawable.ic_chat
    SelectableFeature.LIVE -> R.drawable.ic_live
}

fun SelectableFeature.toSpaceFabMenuTestTag() = when(this) {
    SelectableFeature.QUICK_POST -> "Space FAB Menu Quick Post"
    SelectableFeature.ARTICLE -> "Space FAB Menu Article"
    SelectableFeature.EVENT -> "Space FAB Menu Event"
    // QUESTION_POLL and QUESTION get the same tag.
    SelectableFeature.QUESTION_POLL -> "Space FAB Menu Question"
    SelectableFeature.QUESTION -> "Space FAB Menu Question"
    SelectableFeature.MULTIPLE_CHOICE_POLL -> "Space FAB Menu Multiple Choice Poll"
    SelectableFeature.HOT_COLD_POLL -> "Space FAB Menu Hot Cold Poll"
    SelectableFeature.PERCENTAGE_POLL -> "Space FAB Menu Percentage Poll"
    SelectableFeature.CHAT -> "Space FAB Menu Chat"
    SelectableFeature.LIVE -> "Space FAB Menu Live"
}

/**
 * Only the four switcher poll kinds get their own tag, and every other feature falls through to
 * "Type Switcher Menu".
 */
fun SelectableFeature.toTypeSwitcherTestTag() = when(this) {
    SelectableFeature.QUESTION -> "Type Switcher Question"
    SelectableFeature.MULTIPLE_CHOICE_POLL -> "Type Switcher Multiple Choice Poll"
    SelectableFeature.HOT_COLD_POLL -> "Type Switcher Hot Cold Poll"
    SelectableFeature.PERCENTAGE_POLL -> "Type Switcher Percentage Poll"
    else -> "Type Switcher Menu"
}
