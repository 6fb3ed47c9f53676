/*
 * Attendee event naming the promoter, the attendee's id and message UUID.
 */
package com.syrino.android.features.live.api

data class LiveSpaceAttendeePromotedEvent(
  val promoter: String,
  val attendeeId: Long,
  val realtimeMessageUuid: String
) : LiveSpaceAttendeesEvent
