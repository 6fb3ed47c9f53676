/*
 * Attendee event wrapping the update data of an attendee who left.
 */
package com.syrino.android.features.live.api

import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

data class LiveSpaceAttendeeLeftEvent(
  val attendee: LiveVideoAttendeeUpdateData
) : LiveSpaceAttendeesEvent
