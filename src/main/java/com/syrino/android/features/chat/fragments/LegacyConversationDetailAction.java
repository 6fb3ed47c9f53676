/*
 * Runs one of several operations on a legacy conversation detail fragment, chosen by the integer
 * type, when runThrows is called. The operations include leaving the screen after clearing the
 * draft, refreshing the message list, sending the draft, marking the composer idle, reacting to a
 * sent message, logging archive, mute and bookmark changes, and swapping the loading placeholder
 * for the message list. The fragment and type are fixed at construction. The same instance can be
 * stored as an MNAction or serialized, and dispatches the same way whenever it runs.
 */
package com.syrino.android.features.chat.fragments;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.binding.SwitchFunction;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;

import java.io.Serializable;

import timber.log.Timber;

public final class LegacyConversationDetailAction implements MNAction, Serializable {
    /**
     * Selects the switch branch: 0 to 11 have their own cases, and any other value falls to
     * default, which calls onMessageSent just as 4 and 5 do.
     */
    public final int type;
    public final LegacyBaseConversationDetailFragment fragment;

    public LegacyConversationDetailAction(LegacyBaseConversationDetailFragment legacyBaseConversationDetailFragment, int i) {
        this.type = i;
        this.fragment = legacyBaseConversationDetailFragment;
    }

    @Override
    public final void runThrows() {
        int i = this.type;
        LegacyBaseConversationDetailFragment legacyBaseConversationDetailFragment = this.fragment;
        switch (i) {
            case 0:
                legacyBaseConversationDetailFragment.getConversation().clearDraft();
                // The fragment's own back callback is turned off before dispatching, so the
                // dispatcher passes the back press on instead of returning it to this fragment.
                legacyBaseConversationDetailFragment.setBackPressedCallbackEnabled(false);
                ComponentActivity activity = legacyBaseConversationDetailFragment.getActivity();
                // With no activity, nothing is dispatched, but the callback is still re-enabled
                // below.
                if (activity != null) {
                    OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed();
                    }
                }
                // Restored so that later back presses reach the fragment again.
                legacyBaseConversationDetailFragment.setBackPressedCallbackEnabled(true);
                return;
            case 1:
                legacyBaseConversationDetailFragment.getAdapter().notifyDataSetChanged();
                return;
            case 2:
                // The completion action has type 12, which has no case, so when it runs it takes
                // the default branch and calls onMessageSent.
                legacyBaseConversationDetailFragment.sendDraftMessage(new LegacyConversationDetailAction(legacyBaseConversationDetailFragment, 12));
                return;
            case 3:
                legacyBaseConversationDetailFragment.getComposer().getModel().markIdle();
                return;
            case 4:
                legacyBaseConversationDetailFragment.onMessageSent();
                return;
            case 5:
                legacyBaseConversationDetailFragment.onMessageSent();
                return;
            case 6:
                Timber.Forest.d("Conversation " + legacyBaseConversationDetailFragment.getConversation().getId() + " Archived...");
                FragmentNavigator.handleBackPressed();
                return;
            case 7:
                // The mute state is only logged; the title is refreshed in both cases so it
                // reflects the current state.
                if (legacyBaseConversationDetailFragment.getConversation().isMuted()) {
                    Timber.Forest.d("Conversation " + legacyBaseConversationDetailFragment.getConversation().getId() + " is muted...");
                } else {
                    Timber.Forest.d("Conversation " + legacyBaseConversationDetailFragment.getConversation().getId() + " is not muted...");
                }
                legacyBaseConversationDetailFragment.updateTitle();
                return;
            case 8:
                Timber.Forest.d("Conversation " + legacyBaseConversationDetailFragment.getConversation().getId() + " bookmark removed");
                return;
            case 9:
                Timber.Forest.d("Conversation " + legacyBaseConversationDetailFragment.getConversation().getId() + " bookmarked");
                return;
            case 10:
                AppUtil.runOnUiThread((MNAction) () -> new SwitchFunction(legacyBaseConversationDetailFragment, 16).invoke());
                return;
            case 11:
                // Removes the loading placeholder from the body, calls toggleGone(false) on the
                // recycler model, then refreshes the title.
                legacyBaseConversationDetailFragment.removeBodyComponent(legacyBaseConversationDetailFragment.getLoadingPlaceholder());
                legacyBaseConversationDetailFragment.getRecycler().getModel().toggleGone(false);
                legacyBaseConversationDetailFragment.updateTitle();
                return;
            default:
                legacyBaseConversationDetailFragment.onMessageSent();
                return;
        }
    }
}
