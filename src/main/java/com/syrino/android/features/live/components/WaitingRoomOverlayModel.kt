package com.syrino.android.features.live.components

/**
 * The event waiting room overlay: whether it shows, and the time left until the event starts.
 */
data class WaitingRoomOverlayModel(
    val visible: Boolean = false,
    val countdownText: String = "",
) {
    companion object {
        /** The form whose callers name the flag isVisible. */
        operator fun invoke(isVisible: Boolean, countdownText: String = ""): WaitingRoomOverlayModel =
            WaitingRoomOverlayModel(visible = isVisible, countdownText = countdownText)
    }
}
