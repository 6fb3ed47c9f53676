/*
 * A serializable action whose kind selects what runs. Kind 0 mutes a conversation when flag is
 * true; kind 1 opens a thread detail screen with flag as input_focused; any other kind continues a
 * social authentication step. target is cast to the type each kind expects, so a mismatched target
 * throws ClassCastException.
 */
package com.syrino.android.features.chat.fragments;

import android.os.Bundle;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel;

import app.onboarding.consumers.SocialAuthConsumer;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConversationAction implements MNAction, Serializable {

    public final int kind;
    public final boolean flag;
    public final Object target;

    /**
     * Fixes kind 0, the mute case; with flag false that case does nothing.
     */
    public ConversationAction(Conversation conversation, boolean flag) {
        this.kind = 0;
        this.flag = flag;
        this.target = conversation;
    }

    public ConversationAction(Object obj, boolean flag, int kind) {
        this.kind = kind;
        this.target = obj;
        this.flag = flag;
    }

    @Override
    public final void runThrows() {
        switch (this.kind) {
            case 0:
                Conversation conversation = (Conversation) this.target;
                if (this.flag) {
                    conversation.mute(FragmentNavigator.INSTANCE.getSubscriptionHandler());
                    break;
                }
                break;
            default:
                BaseExternalSocialAuthFragmentModel baseExternalSocialAuthFragmentModel = (BaseExternalSocialAuthFragmentModel) this.target;
                // Membership validation runs only when the current user has a network membership
                // and flag is true. Otherwise the model moves straight on with goForward.
                if (User.Companion.current().getHasNetworkMembership() && this.flag) {
                    App.INSTANCE.beginMembershipValidation(baseExternalSocialAuthFragmentModel.getHandler(), new SocialAuthConsumer(baseExternalSocialAuthFragmentModel, 1));
                    break;
                } else {
                    baseExternalSocialAuthFragmentModel.goForward();
                    break;
                }
            // Java matches case 1 by its label even though it follows default, and both default
            // branches end with break, so nothing falls into it.
            case 1:
                Conversation conversation2 = (Conversation) this.target;
                ThreadConversationDetailFragment threadConversationDetailFragment = new ThreadConversationDetailFragment();
                Bundle arguments = threadConversationDetailFragment.getArguments();
                // Existing arguments are kept when present; a new Bundle is made only when there
                // are none.
                if (arguments == null) {
                    arguments = new Bundle();
                }
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("conversation", conversation2);
                map.put("input_focused", this.flag);
                // Both values go in as Serializable: flag is boxed to Boolean, and the
                // conversation must be Serializable or the cast fails here.
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    arguments.putSerializable(entry.getKey(), (Serializable) entry.getValue());
                }
                threadConversationDetailFragment.setArguments(arguments);
                threadConversationDetailFragment.show();
                break;
        }
    }
}
