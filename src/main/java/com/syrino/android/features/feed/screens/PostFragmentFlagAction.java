/*
 * Calls a post fragment callback with a fixed boolean chosen by kind: kinds 0 and 1 pass FALSE,
 * and any other kind passes TRUE.
 */
package com.syrino.android.features.feed.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostFragmentFlagAction implements Function0 {
    public final PostFragmentActionCallback callback;
    public final int kind;

    public PostFragmentFlagAction(PostFragmentActionCallback postFragmentActionCallback, int kind) {
        this.kind = kind;
        this.callback = postFragmentActionCallback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
