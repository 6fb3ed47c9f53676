package com.syrino.android.features.events.components.upcomingevents

import androidx.compose.runtime.Composable

// Shared composable content shown by the upcoming events previews.
internal val upcomingEventsPreviewContent: @Composable () -> Unit = {
    UpcomingEventsComponent(UpcomingEventsModel())
}

/**
 * Identical to upcomingEventsPreviewContent: both render UpcomingEventsComponent with only its
 * default arguments.
 */
internal val upcomingEventsSecondaryPreviewContent: @Composable () -> Unit = {
    UpcomingEventsComponent(UpcomingEventsModel())
}
