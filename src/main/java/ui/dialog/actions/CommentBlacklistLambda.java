/*
 * Blacklists a comment on a post when invoked, with the reason chosen by caseIndex. The post,
 * comment and navigation callback go unchanged to DialogUtil.blacklistComment, and Unit is
 * returned so the class fits wherever a no-argument Kotlin callback is expected.
 */
package ui.dialog.actions;

import app.adapters.NavigationAction;
import com.syrino.android.data.constants.BlacklistTypes;
import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommentBlacklistLambda implements Function0 {
    public final int caseIndex;
    public final NavigationAction actionCallback;
    public final Comment comment;
    public final PostCard postCard;

    public CommentBlacklistLambda(PostCard postCard, Comment comment, NavigationAction actionCallback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.postCard = postCard;
        this.comment = comment;
        this.actionCallback = actionCallback;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        PostCard postCard = this.postCard;
        Comment comment = this.comment;
        NavigationAction navigationAction = this.actionCallback;
        // Mapping: 0 gives NOT_INTERESTING and 1 gives OFFENSIVE. Every other value, such as 2 or
        // -1, falls through to SPAM, so an out-of-range index still blacklists rather than
        // failing.
        if (index == 0) {
            DialogUtil.blacklistComment(postCard, comment, BlacklistTypes.NOT_INTERESTING, navigationAction);
        } else if (index != 1) {
            DialogUtil.blacklistComment(postCard, comment, BlacklistTypes.SPAM, navigationAction);
        } else {
            DialogUtil.blacklistComment(postCard, comment, BlacklistTypes.OFFENSIVE, navigationAction);
        }
        return Unit.INSTANCE;
    }
}
