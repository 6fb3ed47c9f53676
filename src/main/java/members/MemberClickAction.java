/*
 * Runs one of two click actions for a member row in SpaceMembersListFragment. The constructor's
 * argument order fixes kind: fragment first opens the member's profile, and logs an analytics
 * click before that when the list's space is a custom-field segment; member first opens the
 * member's more-options dialog.
 */
package members;

import app.solmebex.ResultCallback;

import com.syrino.android.app.analytics.Action;
import com.syrino.android.app.analytics.ClickAnalyticsEventModel;
import com.syrino.android.app.analytics.ClickEvent;
import com.syrino.android.app.analytics.ObjectType;
import com.syrino.android.app.models.spaces.api.NonOwnableSpace;
import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.app.navigation.commands.NavigateToProfile;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.json.PersonTinyData;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.customfields.constants.ResponseType;
import com.syrino.android.features.profile.constants.ProfileScrollTarget;
import com.syrino.android.features.members.screens.SpaceMembersListFragment;
import com.syrino.android.ui.utils.DialogUtil;
import com.syrino.android.utils.NavigationUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MemberClickAction implements Function0 {
    public final int kind;
    public final MemberData member;
    public final SpaceMembersListFragment fragment;

    /**
     * Member-then-fragment order selects kind 1, the options dialog.
     */
    public MemberClickAction(MemberData memberData, SpaceMembersListFragment spaceMembersListFragment) {
        this.kind = 1;
        this.member = memberData;
        this.fragment = spaceMembersListFragment;
    }

    /**
     * Fragment-then-member order selects kind 0, profile navigation.
     */
    public MemberClickAction(SpaceMembersListFragment spaceMembersListFragment, MemberData memberData) {
        this.kind = 0;
        this.fragment = spaceMembersListFragment;
        this.member = memberData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SpaceMembersListFragment spaceMembersListFragment = this.fragment;
        // Any kind other than 0 falls to the dialog branch.
        switch (this.kind) {
            case 0:
                NonOwnableSpace nonOwnableSpace = spaceMembersListFragment.space;
                // A space of any other type, or null, gives null here, which skips the analytics
                // block below.
                Segment segment = nonOwnableSpace instanceof Segment ? (Segment) nonOwnableSpace : null;
                PersonTinyData personTinyData = this.member;
                if (segment != null) {
                    ResponseType responseType = segment.getResponseType();
                    // A null response type, or one that isn't a custom-field segment, also skips
                    // logging.
                    if (responseType != null && responseType.isCustomFieldSegment()) {
                        ClickEvent clickEvent = ClickEvent.MEMBER_PROFILE_FROM_CUSTOM_FIELD_SEGMENT_MEMBER_LIST;
                        // The event label joins CLICK's past-tense form and the event name with
                        // one space, and the member's id goes in as a string object id.
                        new ClickAnalyticsEventModel(clickEvent, Action.CLICK, Action.CLICK.getPastTenseAction() + " " + clickEvent.getEventName(), ObjectType.USER, String.valueOf(personTinyData.id)).logEvent();
                    }
                }
                // Navigation runs for every kind-0 click, whether or not the event was logged.
                NavigationUtilsKt.sendNavigationCommand(new NavigateToProfile(personTinyData.id, ProfileScrollTarget.DEFAULT, false, null, () -> Unit.INSTANCE, null));
                return Unit.INSTANCE;
            default:
                // The dialog gets a Person built from the member, with the fragment's space as its
                // context.
                DialogUtil.showMemberMoreOptions(Person.Companion.create(this.member), spaceMembersListFragment.spaceId, new ResultCallback(29));
                return Unit.INSTANCE;
        }
    }
}
