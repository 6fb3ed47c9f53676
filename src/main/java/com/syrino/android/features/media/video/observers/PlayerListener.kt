package com.syrino.android.features.media.video.observers

/**
 * The host of a video player: told when the player's status changes and when the player asks to
 * be closed.
 */
interface PlayerListener {
    fun onStatusUpdate()

    fun onRequestExit()
}
