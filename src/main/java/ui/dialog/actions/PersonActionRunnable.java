/*
 * Runs a follow, unfollow, block or unblock choice for one person. The network cases fetch the
 * current SubscriptionHandler and call NetworkPresenter with the person's id. Each passes a
 * success action holding the person and consumer, plus an ErrorHandlingConsumer with its own code.
 * Blocking and unblocking first show the dark loading dialog. Type 3 makes no request and instead
 * opens a SmallDialog whose content is built from the person and consumer.
 */
package ui.dialog.actions;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.consumers.ErrorHandlingConsumer;
import app.leaderboard.components.ComposeContentLambda;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.Person;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class PersonActionRunnable implements Function0 {
    /**
     * 0 unfollows, 1 follows, 2 unblocks, 3 opens the block dialog, and any other value blocks.
     */
    public final int type;
    /**
     * Must be non-null for every type except 3, because those branches call getId on it.
     */
    public final Person person;
    public final MNConsumer consumer;

    public PersonActionRunnable(Person person, MNConsumer consumer, int type) {
        this.type = type;
        this.person = person;
        this.consumer = consumer;
    }

    public final Object invoke() {
        switch (this.type) {
            case 0: {
                Timber.Forest.d("Unfollow Selected");
                // The handler is looked up on each call rather than stored, so the request uses
                // whichever handler FragmentNavigator holds at that moment.
                SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
                NetworkPresenter.unFollowUser(subscriptionHandler, this.person.getId(), new UnfollowAction(this.person, this.consumer), new ErrorHandlingConsumer(5));
                return Unit.INSTANCE;
            }
            case 1: {
                Timber.Forest.d("Follow Selected");
                SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
                NetworkPresenter.followUser(subscriptionHandler, this.person.getId(), new FollowAction(this.person, this.consumer), new ErrorHandlingConsumer(3));
                return Unit.INSTANCE;
            }
            case 2: {
                // The loading dialog is shown before the request starts, and nothing in this
                // method hides it.
                LoadingDialog.showDark();
                SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
                NetworkPresenter.unBlacklistMember(subscriptionHandler, this.person.getId(), new UnblockAction(this.person, this.consumer), new ErrorHandlingConsumer(11));
                return Unit.INSTANCE;
            }
            case 3: {
                Timber.Forest.d("Block Selected");
                // The content lambda gets this person and consumer with 6 as its type, so the
                // dialog acts on the same person.
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-20196618, true, PostMenuAction.content(new ComposeContentLambda(this.person, this.consumer, 6)::invoke))).show();
                return Unit.INSTANCE;
            }
            default: {
                LoadingDialog.showDark();
                SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
                NetworkPresenter.blacklistMember(subscriptionHandler, this.person.getId(), new BlockAction(this.person, this.consumer), new ErrorHandlingConsumer(15));
                return Unit.INSTANCE;
            }
        }
    }
}
