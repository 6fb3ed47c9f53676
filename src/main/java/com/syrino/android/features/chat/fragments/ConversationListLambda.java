/*
 * A Function0 callback on the conversation list. Kind 1 marks all conversations read through
 * NetworkPresenter; every other kind opens the new-conversation picker, seeded with the search
 * bar's current term.
 */
package com.syrino.android.features.chat.fragments;

import com.syrino.android.app.network.NetworkPresenter;

import callbacks3.AppEventConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConversationListLambda implements Function0 {

    public final int kind;
    public final ConversationListFragment fragment;

    public ConversationListLambda(ConversationListFragment pattern, int index) {
        this.kind = index;
        this.fragment = pattern;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The search term is read when the callback runs, not when it is created.
                ConversationListFragment.showNewConversationPicker(this.fragment.searchBarComponent.getModel().getSearchTerm());
                break;
            case 1:
                // The fragment and two AppEventConsumer instances built with 28 and 29 are handed
                // to the presenter.
                NetworkPresenter.markAllConversationsRead(fragment, new AppEventConsumer(28), new AppEventConsumer(29));
                break;
            case 2:
                ConversationListFragment.showNewConversationPicker(this.fragment.searchBarComponent.getModel().getSearchTerm());
                break;
            default:
                ConversationListFragment.showNewConversationPicker(this.fragment.searchBarComponent.getModel().getSearchTerm());
                break;
        }

        return Unit.INSTANCE;
    }
}
