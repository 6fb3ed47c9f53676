/*
 * A flow collector for the start of drag interactions on a conversation detail fragment; each
 * emission touches paging and the chat scroll coordinator.
 */
package com.syrino.android.features.chat.fragments;

import androidx.compose.foundation.interaction.DragInteraction;

import com.syrino.android.features.chat.data.ChatScrollIntent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Resumes paging and sends a user gesture scroll intent when a drag starts.
 */
public final class DragStartCollector implements FlowCollector<DragInteraction.Start> {

    public final BaseConversationDetailFragment fragment;

    public DragStartCollector(BaseConversationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(DragInteraction.Start event, Continuation continuation) {
        // Paging is unpaused before the intent is sent, so it is already active if send suspends.
        fragment.getConversation().getNextPageLoadStrategy().setPaused(false);
        Object result = fragment.getChatScrollCoordinator().send(ChatScrollIntent.UserGesture.INSTANCE, continuation);

        // If send suspends, the suspension marker is returned so the coroutine resumes later;
        // otherwise emit finishes with Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
