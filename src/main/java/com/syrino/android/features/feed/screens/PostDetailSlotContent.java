/*
 * Re-invokes a post detail composable with the changed flags captured at construction: the title
 * slot for type 0, the Compose post card for any other type.
 */
package com.syrino.android.features.feed.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostDetailSlotContent implements Function2 {
    public final int type;

    public final PostDetailFragment fragment;

    public final int changedFlags;

    public PostDetailSlotContent(PostDetailFragment postDetailFragment, int changedFlags, int type) {
        this.type = type;
        this.fragment = postDetailFragment;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        int flags = this.changedFlags;
        PostDetailFragment fragment = this.fragment;
        // The second argument is read, but the flags passed on come from the stored field.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (type) {
            case 0:
                // flags | 1 turns on the lowest bit before updateChangedFlags adjusts the value;
                // for stored flags 4 the call gets updateChangedFlags(5).
                fragment.TitleComponentSlot(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                fragment.ComposePostCard(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
