/*
 * Presence event carrying the index of a single removed item.
 */
package com.syrino.android.features.live.api

data class LiveSpacePresenceItemRemovedEvent(
  val index: Int
) : LiveSpacePresenceEvent
