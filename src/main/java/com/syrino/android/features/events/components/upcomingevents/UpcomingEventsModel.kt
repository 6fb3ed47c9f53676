/*
 * Immutable display state for an upcoming-events list: resource-backed title and see-all labels,
 * the event dates, and optional see-all and event-tap callbacks.
 */
package com.syrino.android.features.events.components.upcomingevents

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

data class UpcomingEventsModel(
    val title: MNString = MNString.fromStringRes(R.string.event_upcoming_events),
    val seeAllLabel: MNString = MNString.fromStringRes(R.string.see_all),
    val eventDates: List<UpcomingEventDateModel> = emptyList(),
    val onSeeAllClick: (() -> Unit)? = null,
    val onEventClick: ((Long) -> Unit)? = null
)
