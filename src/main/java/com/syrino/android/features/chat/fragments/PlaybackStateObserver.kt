/*
 * Keeps the fragment's voice note draft in step with playback. It combines the playback state for
 * one key with the waveform bar count, builds a draft model from each pair, and writes it to the
 * fragment's draft flow.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.audio.compose.models.VoiceNoteDraftModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class PlaybackStateObserver(
    private val fragment: BaseConversationDetailFragment,
    private val playbackKey: String?,
) {
    suspend fun execute() {
        val audioPlaybackManager = fragment.activityAudioPlayback.audioPlaybackManager
        // A null key throws NullPointerException here, before any flow is built.
        val key = playbackKey!!
        // The collect call suspends until the coroutine is cancelled.
        combine(
            audioPlaybackManager.getPlaybackStateFlow(key),
            fragment.waveformBarCount,
            VoiceNoteDraftCreator(fragment, key),
        ).collect(PlaybackStateCollector(fragment, 0))
    }
}

/** Collects draft models: [kind] 0 shows each one in the fragment's voice note draft. */
class PlaybackStateCollector(
    private val fragment: BaseConversationDetailFragment,
    private val kind: Int,
) : FlowCollector<VoiceNoteDraftModel> {
    override suspend fun emit(value: VoiceNoteDraftModel) {
        // When draftFlow is null, the value is dropped and collection continues.
        fragment.draftFlow?.value = value
    }
}
