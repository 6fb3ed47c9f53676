package com.syrino.android.features.chat.fragments

import kotlinx.coroutines.flow.combine

class PlaybackStateObserver(
    private val fragment: BaseConversationDetailFragment,
    private val playbackKey: String?,
) {
    suspend fun execute() {
        val audioPlaybackManager = fragment.getAudioDependencies().audioPlaybackManager
        // Throws NullPointerException when playbackKey is null, so callers must pass a key before
        // running this.
        val key = playbackKey!!
        combine(
            audioPlaybackManager.getPlaybackStateFlow(key),
            fragment.voiceRecordings,
            VoiceNoteDraftCreator(fragment, key, null),
        ).collect(PlaybackStateCollector(fragment, 0))
    }
}
