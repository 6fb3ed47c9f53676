package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/**
 * A live space entered or left picture-in-picture mode.
 */
data class LiveSpacePipModeUpdatedEvent(
  val liveSpaceId: Long,
  val isInPipMode: Boolean
) : Event
