/*
 * A serializable action that runs one step on a conversation detail fragment, chosen by kind. The
 * steps are: logging bookmark changes, removing the loading placeholder, starting a draft action,
 * marking the composer idle, leaving the screen after clearing the draft or archiving, or calling
 * onMessageSent.
 */
package com.syrino.android.features.chat.fragments;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.content.shared.ComposerBarModel;


import java.io.Serializable;

import timber.log.Timber;

public final class ConversationDetailAction implements MNAction, Serializable {

    public final int kind;
    public final BaseConversationDetailFragment fragment;

    public ConversationDetailAction(BaseConversationDetailFragment baseConversationDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = baseConversationDetailFragment;
    }

    @Override
    public final void runThrows() {
        switch (this.kind) {
            case 4:
                Timber.Forest.d("Conversation " + this.fragment.getViewModel().getConversationId() + " bookmarked");
                break;
            case 5:
                this.fragment.removeBodyComponent(this.fragment.getLoadingPlaceholder());
                fragment.updateTitle();
                break;
            case 6:
                // Passes the fragment a new action of kind 10. Since 10 has no case label, when
                // that action runs the default branch calls onMessageSent.
                this.fragment.runDraftAction(new ConversationDetailAction(this.fragment, 10));
                break;
            case 7:
                ComposerBarModel composerBarModel = this.fragment.getComposer().getModel();
                composerBarModel.markIdle();
                break;
            case 8:
                this.fragment.onMessageSent();
                break;
            case 1:
                // The follow-up, a ConversationDetailActions built with 9, is invoked through
                // AppUtil.runOnUiThread, not directly.
                AppUtil.runOnUiThread((MNAction) () -> new ConversationDetailActions(9, fragment).invoke());
                break;
            case 3:
                Timber.Forest.d("Conversation " + this.fragment.getViewModel().getConversationId() + " bookmark removed");
                break;
            case 0:
                this.fragment.getConversation().clearDraft();
                // The back-pressed callback flag is switched off before the dispatch and on again
                // after it, so it is off only during this one onBackPressed call.
                this.fragment.setBackPressedCallbackEnabled(false);
                ComponentActivity activity = this.fragment.getActivity();
                // A fragment with no activity skips the dispatch; the draft is still cleared and
                // the flag toggled.
                if (activity != null) {
                    OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed();
                    }
                }
                this.fragment.setBackPressedCallbackEnabled(true);
                break;
            // Kinds 8 and 9 and any unlisted kind all end in onMessageSent.
            case 9:
                this.fragment.onMessageSent();
                break;
            default:
                this.fragment.onMessageSent();
                break;
            // Though placed after default, this case is still matched by its own label.
            case 2:
                Timber.Forest.d("Conversation " + this.fragment.getViewModel().getConversationId() + " Archived...");
                FragmentNavigator.handleBackPressed();
                break;
        }
    }
}
