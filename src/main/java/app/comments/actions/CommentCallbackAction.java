/*
 * Turns a one-argument callback and a stored Comment into a no-argument function: invoke hands
 * that comment to the callback and returns Unit. The id chosen at construction only selects a
 * switch branch, and each branch, including default and the case 0 fall-through, makes the same
 * call with the same comment.
 */
package app.comments.actions;

import com.syrino.android.features.content.shared.data.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CommentCallbackAction implements Function0 {
    public final int id;
    public final Function1 callback;
    public final Comment comment;

    public CommentCallbackAction(Function1 callback, Comment comment, int id) {
        this.id = id;
        this.callback = callback;
        this.comment = comment;
    }

    /**
     * Whatever the callback returns is dropped and Unit is returned instead, and an exception
     * thrown by the callback propagates to whoever called invoke.
     */
    @Override
    public final Object invoke() {
        switch (this.id) {
            default: {
                this.callback.invoke(this.comment);
                return Unit.INSTANCE;
            }
            case 6: {
                this.callback.invoke(this.comment);
                return Unit.INSTANCE;
            }
            case 5: {
                this.callback.invoke(this.comment);
                return Unit.INSTANCE;
            }
            case 4: {
                this.callback.invoke(this.comment);
                return Unit.INSTANCE;
            }
            case 3: {
                this.callback.invoke(this.comment);
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke(this.comment);
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke(this.comment);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        this.callback.invoke(this.comment);
        return Unit.INSTANCE;
    }
}
