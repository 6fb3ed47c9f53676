/*
 * A flow collector for stop signals. When the fragment's audio recorder is on screen, it switches
 * back from the recorder to the composer.
 */
package com.syrino.android.features.chat.fragments;

import android.view.View;

import com.syrino.android.ui.components.todo.base.BaseComponent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

/**
 * Hides the visible voice recorder when a stop signal arrives.
 */
public final class RecorderStopCollector implements FlowCollector<Unit> {

    public final BaseConversationDetailFragment fragment;

    public RecorderStopCollector(BaseConversationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Unit event, Continuation continuation) {
        BaseComponent recorder = fragment.getAudioRecorder();

        // Each check guards the next: with no recorder, no root view, or a root view that is not
        // VISIBLE, the screen stays unchanged.
        if (recorder != null && recorder.getRootView() != null && recorder.getRootView().getVisibility() == View.VISIBLE) {
            Timber.Forest.d("BaseConversationDetailFragment: Received stop signal, hiding recorder");
            fragment.hideRecorderAndShowComposer();
        }

        return kotlin.Unit.INSTANCE;
    }
}
