/*
 * A flow collector on the currently playing audio. When playback runs while the fragment's voice
 * recording manager is recording, the recording is finished through the fragment.
 */
package com.syrino.android.features.chat.fragments;

import com.syrino.android.features.audio.CurrentlyPlayingAudio;
import com.syrino.android.features.audio.VoiceRecordingManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

/**
 * Saves draft when audio playback starts while recording.
 */
public final class PlaybackStartCollector implements FlowCollector<CurrentlyPlayingAudio> {

    public final BaseConversationDetailFragment fragment;

    public PlaybackStartCollector(BaseConversationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(CurrentlyPlayingAudio event, Continuation continuation) {
        // A null event or one that is not playing is ignored, as is a missing manager or one that
        // is not recording; in each of these cases emit just returns Unit.
        if (event != null && event.isPlaying()) {
            VoiceRecordingManager manager = fragment.voiceRecordingManager;

            if (manager != null && manager.isRecording()) {
                Timber.Forest.d("BaseConversationDetailFragment: Saving recording as draft because playback started");
                fragment.finishRecording();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
