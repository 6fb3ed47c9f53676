/*
 * Handles the choices of a post's more menu, picked by index, and supplies the content adapter
 * that CommentMenuAction and MemberMoreMenu also use. Every case first sets the shared status
 * reference to PENDING, then either starts a request straight away (bookmark, and unmute or repeat
 * mute) or opens a SmallDialog whose content, built from the post and callback, carries the rest.
 * The static content method turns a Content object into the Function3 that SmallDialog takes.
 */
package ui.dialog.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.consumers.ErrorHandlingConsumer;
import app.leaderboard.components.ComposeContentLambda;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.MoreMenuAction;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.utils.DialogUtil;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import timber.log.Timber;

public final class PostMenuAction implements Function0 {
    public final int index;
    /**
     * Shared with whoever created this action, which may read it after invoke has set it to
     * MoreMenuAction.PENDING.
     */
    public final AtomicReference status;
    public final MNConsumer callback;
    public final PostCard post;

    public PostMenuAction(AtomicReference status, PostCard post, MNConsumer callback, int index) {
        this.index = index;
        this.status = status;
        this.post = post;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                Timber.Forest.d("Toggle Bookmark Selected");
                // Bookmark is the only case that shows the loading dialog; success goes to
                // PostBookmarkResultAction with the callback and post, errors to
                // ErrorHandlingConsumer built with 1.
                LoadingDialog.showDark();
                this.status.set(MoreMenuAction.PENDING);
                PostCard bookmarkPost = this.post;
                bookmarkPost.toggleBookmark(FragmentNavigator.INSTANCE.getSubscriptionHandler(), new PostBookmarkResultAction(0, this.callback, bookmarkPost), new ErrorHandlingConsumer(1));
                return Unit.INSTANCE;
            case 1:
                Timber.Forest.d("Toggle Mute Selected");
                this.status.set(MoreMenuAction.PENDING);
                PostCard mutePost = this.post;
                boolean hasCurrentUserMuted = mutePost.getHasCurrentUserMuted();
                DialogUtil.INSTANCE.getClass();
                // A separate status for this mute flow, starting at NOTHING and shared by the mute
                // action and the dialog's ReportPendingMenuAction.
                AtomicReference muteStatus = new AtomicReference(MoreMenuAction.NOTHING);
                // The target state is the opposite of the current one: a muted post (true) builds
                // an unmute action (false).
                PostMuteToggleAction muteAction = new PostMuteToggleAction(this.callback, this.post, muteStatus, !hasCurrentUserMuted);
                // Example: muted now gives an immediate unmute; not muted but muted before gives
                // an immediate mute; never muted opens the dialog.
                if (hasCurrentUserMuted || mutePost.getHasCurrentUserMutedBefore()) {
                    MNCallback.safeInvoke(muteAction);
                } else {
                    // First mute asks for confirmation before the action runs
                    ReportPendingMenuAction reportPendingMenuAction = new ReportPendingMenuAction(muteStatus, this.callback, 0);
                    PostCard dialogPost = this.post;
                    new SmallDialog(null, Modifier.Companion, reportPendingMenuAction, true, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-1862528738, true, content(new ComposeContentLambda(dialogPost, muteAction, 4)::invoke))).show();
                }
                return Unit.INSTANCE;
            case 2:
                this.status.set(MoreMenuAction.PENDING);
                DialogUtil.INSTANCE.getClass();
                PostCard blacklistPost = this.post;
                PostMenuFollowUpAction onHidden = new PostMenuFollowUpAction(blacklistPost, 0);
                // This content is the app.compose.content ComposeContentLambda, given the post,
                // the follow-up action built just above, 4 and the callback.
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-289213958, true, content(new app.compose.content.ComposeContentLambda(blacklistPost, onHidden, 4, this.callback)::invoke))).show();
                return Unit.INSTANCE;
            case 3:
                this.status.set(MoreMenuAction.PENDING);
                DialogUtil.INSTANCE.getClass();
                PostCard selectedPost = this.post;
                // Case 3 and the default share PostDialogContent and differ only in its first
                // argument: 0 here, 2 in the default.
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(1040434981, true, content(new PostDialogContent(0, this.callback, selectedPost)::invoke))).show();
                return Unit.INSTANCE;
            default:
                this.status.set(MoreMenuAction.PENDING);
                DialogUtil.INSTANCE.getClass();
                PostCard menuPost = this.post;
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(1729242988, true, content(new PostDialogContent(2, this.callback, menuPost)::invoke))).show();
                return Unit.INSTANCE;
        }
    }

    /**
     * A dialog content class of a composable function type, as the composable lambda calls it: its compiled invoke
     * takes the scope, the composer and the changed flags, but the compiler gives it no Function3 bridge to reach it by.
     */
    interface Content { void invoke(SmallDialogScope scope, Composer composer, int changed); }

    /**
     * The returned Function3 forwards the scope and composer and unboxes the Integer flags, so a
     * null flags value would throw NullPointerException; it always returns Unit.
     */
    static Function3<SmallDialogScope, Composer, Integer, Unit> content(Content content) {
        return (scope, composer, changed) -> { content.invoke(scope, composer, changed); return Unit.INSTANCE; };
    }
}
