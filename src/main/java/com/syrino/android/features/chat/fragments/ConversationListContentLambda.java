/*
 * A Compose lambda that draws one part of the conversation list for a captured fragment and
 * BoxScope. Kinds 0 and 1 call NewConversationFloatingActionButton, and any other kind calls
 * UnreadMessagesPill.
 */
package com.syrino.android.features.chat.fragments;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConversationListContentLambda implements Function2 {

    public final int kind, changedFlags;
    public final BoxScope scope;
    public final ConversationListFragment fragment;

    public ConversationListContentLambda(ConversationListFragment fragment, BoxScope scope, int changedFlags, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.scope = scope;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object n, Object n1) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) n;
                fragment.NewConversationFloatingActionButton(this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
            case 1:
                Composer composer2 = (Composer) n;
                fragment.NewConversationFloatingActionButton(this.scope, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
            default:
                Composer composer3 = (Composer) n;
                fragment.UnreadMessagesPill(this.scope, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
        }
        // Returns Unit for every kind, since Function2 must return a value.
        return Unit.INSTANCE;
    }
}
