/*
 * Supplies values and actions for a NameConversationFragment, and variant chooses which: the
 * member bundle argument, the member id list, a view-model factory or the create-conversation
 * action. Missing arguments fall back to defaults through getArgumentSafe. The create action trims
 * the typed name and then either creates the conversation at once or first queries
 * NetworkPresenter with the member ids. It gets that id list by building a second instance of this
 * class with variant 1.
 */
package app.chat.compose;

import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.features.chat.screens.NameConversationFragment;
import com.syrino.android.features.chat.viewmodels.NameConversationFragmentModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import app.settings.handlers.MultiplexConsumer;
import app.settings.handlers.SettingsRootActionConsumer;

public final class NameConversationArgs implements Function0 {
    public final int variant;
    public final NameConversationFragment fragment;

    public NameConversationArgs(NameConversationFragment nameConversationFragment, int variant) {
        this.variant = variant;
        this.fragment = nameConversationFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        NameConversationFragment nameConversationFragment = this.fragment;
        int i = this.variant;
        switch (i) {
            case 0:
                List memberBundle = (ArrayList) nameConversationFragment.getArgumentSafe("member_bundle", null);
                // A missing bundle yields an empty list rather than null.
                return memberBundle == null ? CollectionsKt.emptyList() : memberBundle;
            case 1:
                // Ids given in the arguments win; otherwise each member's PersonThinData.id is
                // collected in order, so members with ids 4 and 9 give [4, 9].
                ArrayList arrayList = (ArrayList) nameConversationFragment.getArgumentSafe("member_ids", null);
                if (arrayList != null) {
                    return arrayList;
                }
                List members = (List) nameConversationFragment.getMembers();
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(members, 10));
                Iterator it = members.iterator();
                while (it.hasNext()) {
                    arrayList2.add(Long.valueOf(((PersonThinData) it.next()).id));
                }
                return arrayList2;
            case 2:
                // is_promoting_pair counts as false when absent.
                return new NameConversationFragmentModel.Factory((List) nameConversationFragment.getMembers(), nameConversationFragment.getArgumentSafe("is_promoting_pair", Boolean.FALSE).booleanValue());
            default:
                Unit unit2 = Unit.INSTANCE;
                // Only leading and trailing whitespace is removed, so "  Team A " becomes "Team
                // A".
                String name = StringsKt.trim((CharSequence) nameConversationFragment.getViewModel().getNameFieldState().getText().toString()).toString();
                if (nameConversationFragment.getArgumentSafe("skip_duplicate_check", Boolean.FALSE).booleanValue()) {
                    nameConversationFragment.createConversation(name);
                    return unit2;
                }
                // When skip_duplicate_check is false, the ids from variant 1 go out with an empty
                // set, and the trimmed name is handed to the MultiplexConsumer passed along.
                NetworkPresenter.getMemberConversation(nameConversationFragment, (List) new NameConversationArgs(nameConversationFragment, 1).invoke(), SetsKt.emptySet(), new MultiplexConsumer(nameConversationFragment, name, 5), new SettingsRootActionConsumer(22));
                return unit2;
        }
    }
}
