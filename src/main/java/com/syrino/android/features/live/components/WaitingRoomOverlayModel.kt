package com.syrino.android.features.live.components

/**
 * The event waiting room overlay: whether it shows, and the time left until the event starts.
 */
data class WaitingRoomOverlayModel(
    val visible: Boolean = false,
    val countdownText: String = "",
)
