/*
 * An MNAction that shows the share confirmation dialog for one post in a given Context when run;
 * index 0 passes true as the third argument to DialogUtil.showShareConfirmationDialog and every
 * other index passes false.
 */
package ui.dialog.actions;

import android.content.Context;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

public final class ShareConfirmAction implements MNAction, Serializable {
    public final int index;
    public final Context context;
    public final PostCard post;

    /**
     * Arguments come as (context, post, index); the index is fixed for the object's life.
     */
    public ShareConfirmAction(Context context, PostCard post, int index) {
        this.index = index;
        this.context = context;
        this.post = post;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.index) {
            case 0:
                DialogUtil.showShareConfirmationDialog(this.context, this.post, true);
                return;
            default:
                DialogUtil.showShareConfirmationDialog(this.context, this.post, false);
                return;
        }
    }
}
