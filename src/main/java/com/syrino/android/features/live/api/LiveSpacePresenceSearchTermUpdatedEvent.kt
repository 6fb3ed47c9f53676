/*
 * Payload-free singleton presence event; the new search term is not carried.
 */
package com.syrino.android.features.live.api

object LiveSpacePresenceSearchTermUpdatedEvent : LiveSpacePresenceEvent
