/*
 * Retries downloading an audio attachment through the audio playback manager of the fragment's
 * activity when invoked, and returns Unit so it can serve as a Kotlin Function0.
 */
package com.syrino.android.features.chat.fragments;

import com.syrino.android.features.audio.AudioAttachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryAudioDownloadAction implements Function0<Unit> {

    public final int type;
    public final BaseConversationDetailFragment fragment;
    public final AudioAttachment attachment;

    public RetryAudioDownloadAction(BaseConversationDetailFragment baseConversationDetailFragment, AudioAttachment audioAttachment, int type) {
        this.type = type;
        this.fragment = baseConversationDetailFragment;
        this.attachment = audioAttachment;
    }

    @Override
    public final Unit invoke() {
        int i = this.type;
        AudioAttachment audioAttachment = this.attachment;
        BaseConversationDetailFragment baseConversationDetailFragment = this.fragment;
        // Every type value, 0 or otherwise, runs the same retry, so type has no effect on the
        // result.
        switch (i) {
            case 0:
                baseConversationDetailFragment.getActivityAudioPlayback().getAudioPlaybackManager().retryDownload(audioAttachment);
                return Unit.INSTANCE;
            default:
                baseConversationDetailFragment.getActivityAudioPlayback().getAudioPlaybackManager().retryDownload(audioAttachment);
                return Unit.INSTANCE;
        }
    }
}
