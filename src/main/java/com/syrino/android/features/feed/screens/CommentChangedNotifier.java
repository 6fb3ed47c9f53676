/*
 * Tells the post detail fragment's view model that a given comment changed, identified by its id.
 * All three kind branches make the same call, so the kind value does not change the outcome.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.features.content.shared.data.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommentChangedNotifier implements Function0<Unit> {
    public final Comment comment;
    public final PostDetailFragment fragment;
    public final int kind;

    public CommentChangedNotifier(int kind, Comment comment, PostDetailFragment postDetailFragment) {
        this.kind = kind;
        this.fragment = postDetailFragment;
        this.comment = comment;
    }

    /**
     * The view model is fetched from the fragment each time invoke runs, not when the notifier is
     * built.
     */
    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                fragment.getViewModel().notifyCommentChanged(comment.getId());
                return Unit.INSTANCE;
            case 1:
                fragment.getViewModel().notifyCommentChanged(comment.getId());
                return Unit.INSTANCE;
            default:
                fragment.getViewModel().notifyCommentChanged(comment.getId());
                return Unit.INSTANCE;
        }
    }
}
