/*
 * Opens one of two more-options dialogs for a member, choosing by constructor: (Person, long,
 * MNConsumer) gives index 0 and (Person, MNConsumer, long) gives index 1. Each case wraps its
 * content class with PostMenuAction.content and shows it in a new SmallDialog, passing along the
 * person, user id and callback.
 */
package ui.dialog.actions;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.models.Person;
import com.syrino.android.ui.dialogs.compose.SmallDialog;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class MemberMoreMenu implements Function0 {
    public final MNConsumer callback;
    public final int index;
    public final Person person;
    public final long userId;

    public MemberMoreMenu(Person person, long userId, MNConsumer callback) {
        this.index = 0;
        this.person = person;
        this.userId = userId;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                Timber.Forest.d("More Selected");
                Person person = this.person;
                MNConsumer callback = this.callback;
                long userId = this.userId;
                DialogUtil.INSTANCE.getClass();
                // The flag is computed when invoke runs: true when the current Network's id
                // differs from userId, so userId 7 with current id 5 gives true and userId 5 gives
                // false.
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(726461498, true, PostMenuAction.content(new MemberMoreMoreOptionsContent(person, userId, Network.Companion.current().getId() != userId, callback)::invoke))).show();
                return Unit.INSTANCE;
            default:
                // The second content class takes the callback before the user id, plus a trailing
                // 0.
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-491735476, true, PostMenuAction.content(new MemberMoreOptionsContent(this.person, this.callback, this.userId, 0)::invoke))).show();
                return Unit.INSTANCE;
        }
    }

    public MemberMoreMenu(Person person, MNConsumer callback, long userId) {
        this.index = 1;
        this.person = person;
        this.callback = callback;
        this.userId = userId;
    }
}
