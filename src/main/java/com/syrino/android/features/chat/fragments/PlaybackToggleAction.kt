/*
 * Toggles playback of one audioId through the activity's playback manager, the same way for every
 * kind.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.audio.AudioPlaybackState

class PlaybackToggleAction(
    private val state: AudioPlaybackState,
    private val fragment: BaseConversationDetailFragment,
    private val audioId: String,
    private val kind: Int,
) : () -> Unit {

//<editor-fold desc="invoke">
    override fun invoke() {
        when (kind) {
            0 -> {
                // A playing state leads to pause and any other state to play, so the manager is
                // never told to play audio the state already reports as playing.
                if (state.isPlaying) fragment.activityAudioPlayback.audioPlaybackManager.pause(audioId)
        else fragment.activityAudioPlayback.audioPlaybackManager.play(audioId)
            }
            else -> {
                if (state.isPlaying) fragment.activityAudioPlayback.audioPlaybackManager.pause(audioId)
        else fragment.activityAudioPlayback.audioPlaybackManager.play(audioId)
            }
        }
    }

//</editor-fold>

}
