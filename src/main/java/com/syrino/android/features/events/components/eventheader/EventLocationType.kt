package com.syrino.android.features.events.components.eventheader

/**
 * Where an event takes place: an address, a Zoom call, another online meeting, a live chat or a
 * live video space.
 */
enum class EventLocationType {
    LOCAL,
    ZOOM,
    MEETING,
    TEXT_CHAT,
    LIVE_VIDEO
}
