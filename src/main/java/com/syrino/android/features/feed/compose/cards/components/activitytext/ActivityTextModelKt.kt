/*
 * Replaces every time placeholder in the story text with the formatted time; with a null or blank
 * time it removes the placeholders and trims instead.
 */
@file:JvmName("ActivityTextModelKt")

package com.syrino.android.features.feed.compose.cards.components.activitytext

const val ACTIVITY_TIME_PLACEHOLDER = "\$TIME"

fun formatActivityText(
    storyText: String,
    formattedTime: String?
): String {
    // Trimming happens only on this branch, so "Liked $TIME" with no time becomes "Liked" and not
    // "Liked ".
    return if (formattedTime.isNullOrBlank()) {
        storyText
            .replace(ACTIVITY_TIME_PLACEHOLDER, "")
            .trim()
    } else {
        storyText.replace(ACTIVITY_TIME_PLACEHOLDER, formattedTime)
    }
}
