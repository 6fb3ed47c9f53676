/*
 * Refreshes a comment component's reactions. It passes the reactions of the model's comment
 * together with a list stored at construction. Both kind branches make the same call.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.features.detail.comments.components.CommentComponent;
import com.syrino.android.features.detail.comments.components.CommentModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReactionsRefresher implements Function0 {
    public final CommentComponent component;
    public final CommentModel commentModel;
    public final List reactionsList;
    public final int kind;

    public ReactionsRefresher(CommentComponent commentComponent, CommentModel commentModel, List list, int kind) {
        this.kind = kind;
        this.component = commentComponent;
        this.commentModel = commentModel;
        this.reactionsList = list;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The comment's reactions are read from the model when invoke runs, so any change
                // made to the comment after construction is included.
                this.component.refreshReactions(this.commentModel.getComment().getReactions(), this.reactionsList);
                return Unit.INSTANCE;
            default:
                this.component.refreshReactions(this.commentModel.getComment().getReactions(), this.reactionsList);
                return Unit.INSTANCE;
        }
    }
}
