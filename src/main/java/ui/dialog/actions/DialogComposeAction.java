/*
 * Replays one of two DialogUtil user-action composables with a stored scope, person and consumer
 * when invoked with a Composer. The second argument is read and dropped, as in a restart lambda.
 * Type 0 calls FollowOrUnfollowUserAction and any other value calls BlockOrUnblockUserAction. Both
 * pass the stored flags with bit 1 set through updateChangedFlags.
 */
package ui.dialog.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.models.Person;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogComposeAction implements Function2 {
    /**
     * Only 0 is matched; every other value selects the block or unblock action.
     */
    public final int type;
    public final DialogUtil util;
    public final SmallDialogScope scope;
    public final Person person;
    public final MNConsumer consumer;
    public final int flags;

    public DialogComposeAction(DialogUtil dialogUtil, SmallDialogScope smallDialogScope, Person person, MNConsumer consumer, int flags, int type) {
        this.type = type;
        this.util = dialogUtil;
        this.scope = smallDialogScope;
        this.person = person;
        this.consumer = consumer;
        this.flags = flags;
    }

    /**
     * obj must be a Composer and obj2 a non-null Number, or the casts throw.
     */
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                this.util.FollowOrUnfollowUserAction(this.scope, this.person, this.consumer, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                this.util.BlockOrUnblockUserAction(this.scope, this.person, this.consumer, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
