/*
 * Handles the two menu choices for a comment on a post, each opening a SmallDialog. The
 * constructor used decides the choice: (Comment, PostCard) gives index 0, the more-menu dialog,
 * while (PostCard, Comment) gives index 1, the report dialog. Both adapt their content object to
 * the dialog's Function3 through PostMenuAction.content.
 */
package ui.dialog.actions;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.adapters.NavigationAction;
import app.leaderboard.components.ComposeContentLambda;

import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.dialogs.compose.SmallDialog;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class CommentMenuAction implements Function0 {
    public final int index;
    public final Comment comment;
    public final PostCard post;

    public CommentMenuAction(Comment comment, PostCard post) {
        this.index = 0;
        this.comment = comment;
        this.post = post;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                Timber.Forest.d("More Menu on the Comment Selected...");
                // The content here is the app.leaderboard ComposeContentLambda, built from the
                // comment, the post and 5.
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-326877082, true, PostMenuAction.content(new ComposeContentLambda(this.comment, this.post, 5)::invoke))).show();
                return Unit.INSTANCE;
            default:
                Timber.Forest.d("Report Comment Selected...");
                DialogUtil.INSTANCE.getClass();
                NavigationAction visibilityEventId = new NavigationAction(28);
                PostCard reportedPost = this.post;
                Comment reportedComment = this.comment;
                // This branch uses the other ComposeContentLambda, from app.compose.content, and
                // passes it the post first, the comment second, then 7 and the NavigationAction
                // built just above.
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-1933636759, true, PostMenuAction.content(new app.compose.content.ComposeContentLambda(reportedPost, reportedComment, 7, visibilityEventId)::invoke))).show();
                return Unit.INSTANCE;
        }
    }

    public CommentMenuAction(PostCard post, Comment comment) {
        this.index = 1;
        this.post = post;
        this.comment = comment;
    }
}
