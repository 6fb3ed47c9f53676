/*
 * Wraps a one-argument callback and a CommentComponentModel as a no-argument function that, on
 * invoke, passes the model's getComment() result to the callback and returns Unit. The model is
 * read only when invoke runs, and ids 0, 1 and any other value all take the same path.
 */
package app.comments.actions;

import com.syrino.android.features.detail.comments.compose.CommentComponentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CommentModelAction implements Function0 {
    public final int id;
    public final Function1 callback;
    public final CommentComponentModel model;

    public CommentModelAction(Function1 callback, CommentComponentModel model, int id) {
        this.id = id;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            default: {
                this.callback.invoke(this.model.getComment());
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke(this.model.getComment());
                return Unit.INSTANCE;
            }
            case 0: 
        }
        this.callback.invoke(this.model.getComment());
        return Unit.INSTANCE;
    }
}
