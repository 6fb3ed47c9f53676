package com.syrino.android.data.json

/**
 * A member came online or went offline.
 */
class PresenceData(
    @JvmField val id: Long,
    @JvmField val isOnline: Boolean
)
