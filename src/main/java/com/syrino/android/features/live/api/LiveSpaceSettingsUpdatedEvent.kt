package com.syrino.android.features.live.api

/**
 * The live space's "hide camera-off tiles" setting changed.
 */
data class LiveSpaceSettingsUpdatedEvent(
  val hideCameraOffTiles: Boolean
) : LiveSpaceAttendeesEvent
