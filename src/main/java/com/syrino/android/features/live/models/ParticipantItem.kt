package com.syrino.android.features.live.models

/**
 * A row of the live space participants list: a section heading, a separator or an attendee
 * avatar.
 */
interface ParticipantItem
