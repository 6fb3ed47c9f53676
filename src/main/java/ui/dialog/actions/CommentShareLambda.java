/*
 * Shares a comment when invoked. caseIndex 0 launches the share card directly through AppUtil,
 * while any other value logs the choice and shows a share confirmation dialog first.
 */
package ui.dialog.actions;

import android.content.Context;

import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class CommentShareLambda implements Function0 {
    public final int caseIndex;
    public final Comment comment;
    public final Context context;

    public CommentShareLambda(Context context, Comment comment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
        this.comment = comment;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        Context context = this.context;
        Comment comment = this.comment;
        // The test is against 0, so 1 and any other nonzero index both lead to the confirmation
        // dialog. The captured Context is used on either path.
        if (index != 0) {
            Timber.Forest.d("Share Comment Selected...");
            DialogUtil.showShareConfirmationDialog(context, comment);
        } else {
            AppUtil.launchShareCard(context, comment);
        }
        return Unit.INSTANCE;
    }
}
