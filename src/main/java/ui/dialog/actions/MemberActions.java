/*
 * Performs one member action chosen by index for a given Person: 0 opens a pair conversation, 1
 * shows the member's feed, 2 blacklists the member over the network, 3 opens the profile, and any
 * other value opens the profile at the streaks calendar and logs a click event. Case 3 and the
 * default differ only in scroll target plus the analytics log.
 */
package ui.dialog.actions;

import com.syrino.android.app.analytics.Action;
import com.syrino.android.app.analytics.ClickAnalyticsEventModel;
import com.syrino.android.app.analytics.ClickEvent;
import com.syrino.android.app.analytics.ObjectType;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.commands.NavigateToProfile;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment;
import com.syrino.android.features.feed.screens.MemberFeedFragment;
import com.syrino.android.features.profile.constants.ProfileScrollTarget;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.utils.NavigationUtilsKt;

import app.consumers.ErrorHandlingConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class MemberActions implements Function0 {
    public final int index;
    public final Person person;

    public MemberActions(Person person, int index) {
        this.index = index;
        this.person = person;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                Timber.Forest.d("Chat Selected");
                PairConversationDetailFragment.Companion.launchForMember(this.person);
                return Unit.INSTANCE;
            case 1:
                MemberFeedFragment.Companion.create(this.person).show();
                return Unit.INSTANCE;
            case 2:
                LoadingDialog.showDark();
                // Shows the loading dialog first, then blacklists by person id using
                // FragmentNavigator's subscription handler; success goes to PersonActions built
                // with the same person and 1, errors to ErrorHandlingConsumer built with 22.
                NetworkPresenter.blacklistMember(FragmentNavigator.INSTANCE.getSubscriptionHandler(), this.person.getId(), new PersonActions(this.person, 1), new ErrorHandlingConsumer(22));
                return Unit.INSTANCE;
            case 3:
                // The fifth argument is a no-op callback that just returns Unit; the profile opens
                // with the default scroll target.
                NavigationUtilsKt.sendNavigationCommand(new NavigateToProfile(this.person.getId(), ProfileScrollTarget.DEFAULT, true, null, () -> Unit.INSTANCE, null));
                return Unit.INSTANCE;
            default:
                NavigationUtilsKt.sendNavigationCommand(new NavigateToProfile(this.person.getId(), ProfileScrollTarget.STREAKS_CALENDAR, true, null, () -> Unit.INSTANCE, null));
                ClickEvent clickEvent = ClickEvent.GAME_CENTER_SEE_MORE_STREAKS;
                // Logged only after the navigation command is sent; the label joins the past-tense
                // form of CLICK and the event name with one space between them.
                new ClickAnalyticsEventModel(clickEvent, Action.CLICK, Action.CLICK.getPastTenseAction() + " " + clickEvent.getEventName(), ObjectType.BUTTON, "gamification_game_center_streaks_see_more").logEvent();
                return Unit.INSTANCE;
        }
    }
}
