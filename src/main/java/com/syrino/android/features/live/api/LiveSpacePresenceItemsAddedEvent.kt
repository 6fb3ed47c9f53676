/*
 * Presence event carrying the count of added items and their start index.
 */
package com.syrino.android.features.live.api

data class LiveSpacePresenceItemsAddedEvent(
  val count: Int,
  val startIndex: Int
) : LiveSpacePresenceEvent
