package com.syrino.android.features.live.constants

/**
 * Changes of a broadcast's local media settings, sent as property ids (the ordinal) to its
 * observers; observers match on the ordinal, so the order is fixed.
 */
enum class LiveBroadcastEvent {
    CAMERA_CHANGED,
    MIRROR_CHANGED,
    VOICE_FOCUS_CHANGED,
    BACKGROUND_BLUR_CHANGED,
    HIDE_CAMERA_OFF_TILES_CHANGED
}
