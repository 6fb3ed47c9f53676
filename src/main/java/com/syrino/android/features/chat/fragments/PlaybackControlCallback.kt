/*
 * Passes audio control events for one audioId to the activity's playback manager. Kinds 0 and 2
 * seek, and kind 1 or any other kind changes the playback speed.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.audio.AudioPlaybackSpeed

class PlaybackControlCallback(
    private val fragment: BaseConversationDetailFragment,
    private val audioId: String,
    private val kind: Int,
) : (Any?) -> Unit {

//<editor-fold desc="invoke">
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                // t must be a Long position; null or any other type makes the cast throw.
                fragment.activityAudioPlayback.audioPlaybackManager.seekTo(audioId, t as Long)
            }
            1 -> {
                t as AudioPlaybackSpeed
                // The manager is asked to apply the global speed for this audio. The
                // AudioPlaybackSpeed value is only checked by the cast.
                fragment.activityAudioPlayback.audioPlaybackManager.changePlaybackSpeedFromGlobal(audioId)
            }
            2 -> {
                fragment.activityAudioPlayback.audioPlaybackManager.seekTo(audioId, t as Long)
            }
            else -> {
                t as AudioPlaybackSpeed
                fragment.activityAudioPlayback.audioPlaybackManager.changePlaybackSpeedFromGlobal(audioId)
            }
        }
    }

//</editor-fold>

}
