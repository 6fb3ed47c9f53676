/*
 * Handles two post menu actions when invoked. Case 0 blacklists the post's creator over the
 * network, and any other index marks the post as not interesting through DialogUtil.blacklistPost.
 * Both paths pass the captured MNConsumer on.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNConsumer;
import app.consumers.ErrorHandlingConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.constants.BlacklistTypes;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostBlacklistLambda implements Function0 {
    public final int caseIndex;
    public final MNConsumer consumer;
    public final PostCard postCard;

    public PostBlacklistLambda(int caseIndex, MNConsumer consumer, PostCard postCard) {
        this.caseIndex = caseIndex;
        this.postCard = postCard;
        this.consumer = consumer;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        PostCard postCard = this.postCard;
        MNConsumer consumer = this.consumer;
        if (index != 0) {
            // Builds a new PostMenuFollowUpAction with case 8 for this post rather than reusing an
            // existing handler.
            DialogUtil.blacklistPost(postCard, BlacklistTypes.NOT_INTERESTING, new PostMenuFollowUpAction(postCard, 8), consumer);
        } else {
            // A dark loading dialog is shown before the request. The creator id is read from
            // postCard.getCreator(), so a post with no creator would throw here. Success goes to
            // PostBookmarkResultAction variant 1, which holds the consumer and the post.
            LoadingDialog.showDark();
            SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
            NetworkPresenter.blacklistMember(subscriptionHandler, postCard.getCreator().id, new PostBookmarkResultAction(1, consumer, postCard), new ErrorHandlingConsumer(13));
        }
        return Unit.INSTANCE;
    }
}
