package com.syrino.android.features.live.data

/**
 * What joining an event's waiting room returns: the attendee's Chime meeting data for the event's
 * live space.
 */
class JoinWaitingRoomResponse : ChimeMeetingData()
