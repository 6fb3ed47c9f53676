/*
 * Blacklists a post with the reason chosen by caseIndex, forwarding the post, the shared
 * PostMenuFollowUpAction and the consumer to DialogUtil.blacklistPost.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.constants.BlacklistTypes;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostBlacklistReasonLambda implements Function0 {
    public final int caseIndex;
    public final PostMenuFollowUpAction actionHandler;
    public final MNConsumer consumer;
    public final PostCard postCard;

    public PostBlacklistReasonLambda(PostCard postCard, PostMenuFollowUpAction actionHandler, MNConsumer consumer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.postCard = postCard;
        this.actionHandler = actionHandler;
        this.consumer = consumer;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        PostCard postCard = this.postCard;
        MNConsumer consumer = this.consumer;
        // 0 is NOT_INTERESTING, 1 is OFFENSIVE and every other index, for example 2, is SPAM, the
        // same mapping as for comments. The same actionHandler instance is passed on every path,
        // whereas PostBlacklistLambda builds a new one.
        if (index == 0) {
            DialogUtil.blacklistPost(postCard, BlacklistTypes.NOT_INTERESTING, this.actionHandler, consumer);
        } else if (index != 1) {
            DialogUtil.blacklistPost(postCard, BlacklistTypes.SPAM, this.actionHandler, consumer);
        } else {
            DialogUtil.blacklistPost(postCard, BlacklistTypes.OFFENSIVE, this.actionHandler, consumer);
        }
        return Unit.INSTANCE;
    }
}
