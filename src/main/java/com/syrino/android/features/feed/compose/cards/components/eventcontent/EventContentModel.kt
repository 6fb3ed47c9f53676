/*
 * Immutable display data for an event card; only title and dateTimeText are required, and every
 * other field has a default.
 */
package com.syrino.android.features.feed.compose.cards.components.eventcontent

import androidx.compose.ui.graphics.Color

/**
 * By default showRsvpButton is true and the text is RSVP while onRsvpClick is null; attendeeCount
 * is stored separately from attendeeAvatarUrls.
 */
data class EventContentModel(
    val imageUrl: String? = null,
    val title: String,
    val description: String? = null,
    val dateTimeText: String,
    val locationText: String? = null,
    val locationIconUrl: String? = null,
    val isRecurring: Boolean = false,
    val isClosed: Boolean = false,
    val durationText: String? = null,
    val attendeeAvatarUrls: List<String> = emptyList(),
    val attendeeCount: Int = 0,
    val rsvpButtonText: String = "RSVP",
    val showRsvpButton: Boolean = true,
    val onRsvpClick: (() -> Unit)? = null,
    val backgroundColor: Color? = null
)
