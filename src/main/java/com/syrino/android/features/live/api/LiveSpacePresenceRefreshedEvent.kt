/*
 * Singleton presence event with no data; all emissions share one object.
 */
package com.syrino.android.features.live.api

object LiveSpacePresenceRefreshedEvent : LiveSpacePresenceEvent
