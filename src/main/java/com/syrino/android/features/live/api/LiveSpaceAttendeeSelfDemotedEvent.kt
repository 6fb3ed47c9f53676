package com.syrino.android.features.live.api

/**
 * The current user stepped down from speaker to viewer.
 */
object LiveSpaceAttendeeSelfDemotedEvent : LiveSpaceAttendeesEvent
