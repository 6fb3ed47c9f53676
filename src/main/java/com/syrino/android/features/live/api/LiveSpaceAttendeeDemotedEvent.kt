/*
 * Attendee event naming the demoter, the attendee's id and message UUID.
 */
package com.syrino.android.features.live.api

data class LiveSpaceAttendeeDemotedEvent(
  val demoterName: String,
  val attendeeId: Long,
  val realtimeMessageUuid: String
) : LiveSpaceAttendeesEvent
