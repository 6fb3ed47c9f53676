/*
 * Pairs a Long id with a date that carries its time zone.
 */
package com.syrino.android.features.events.components.upcomingevents

import java.time.ZonedDateTime

data class UpcomingEventDateModel(
    val id: Long,
    val date: ZonedDateTime
)
