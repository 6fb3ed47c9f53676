/*
 * Adapts three composable calls to the two-argument form that invoke takes: a Composer and a boxed
 * changed-flags Integer. caseIndex picks the call: 0 renders DialogUtil's mute-or-unmute
 * conversation action, 1 renders a multiple-choice poll option row, and any other value renders
 * the RSVP dropdown menu. The untyped primary, secondary and callback fields are cast per case, so
 * their runtime types must match the chosen case or invoke throws ClassCastException.
 */
package ui.dialog.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.events.api.RsvpResponse;
import com.syrino.android.features.events.components.eventheader.EventHeaderComponentKt;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentKt;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentModel;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollOptionModel;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeRenderLambda implements Function2 {
    public final int caseIndex;
    /**
     * Changed-flags saved at construction and forwarded to the composable after bit 0 is set and
     * the result is run through updateChangedFlags.
     */
    public final int flags;
    public final boolean flag;
    public final long id;
    public final Object primary;
    public final Object secondary;
    public final Object callback;

    public ComposeRenderLambda(Object primary, Object secondary, long id, boolean flag, Object callback, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primary = primary;
        this.secondary = secondary;
        this.id = id;
        this.flag = flag;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Shortcut constructor for the RSVP case. It fixes caseIndex at 2 and stores the response,
     * Function0 and Function1 in primary, secondary and callback, which is the order the RSVP
     * branch casts them back.
     */
    public ComposeRenderLambda(boolean flag, RsvpResponse rsvpResponse, Function0 function0, Function1 function1, long id, int flags) {
        this.caseIndex = 2;
        this.flag = flag;
        this.primary = rsvpResponse;
        this.secondary = function0;
        this.callback = function1;
        this.id = id;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.caseIndex;
        int updatedFlags;
        Function1 function1;
        if (index != 0) {
            if (index != 1) {
                RsvpResponse rsvpResponse = (RsvpResponse) this.primary;
                Function0 function0 = (Function0) this.secondary;
                function1 = (Function1) this.callback;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                float iconSize = EventHeaderComponentKt.timeIconSize;
                // Example: stored flags 0b110 become updateChangedFlags(0b111). ORing in 1 sets
                // the lowest bit whatever was stored.
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                EventHeaderComponentKt.RsvpDropdownMenu(this.flag, rsvpResponse, function0, function1, this.id, composer, updatedFlags);
            } else {
                // Case 1 expects a PollOptionModel, a MultipleChoicePollContentModel and a
                // Function1. Here id is passed before flag, the opposite order from the RSVP call.
                PollOptionModel pollOptionModel = (PollOptionModel) this.primary;
                MultipleChoicePollContentModel multipleChoicePollContentModel = (MultipleChoicePollContentModel) this.secondary;
                function1 = (Function1) this.callback;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MultipleChoicePollContentKt.PollOptionRow(pollOptionModel, multipleChoicePollContentModel, this.id, this.flag, function1, composer, updatedFlags);
            }
        } else {
            // Case 0 expects primary to be the DialogUtil instance whose method is called,
            // secondary a SmallDialogScope and callback an MNConsumer. id and flag go in as the
            // long and boolean arguments.
            DialogUtil dialogUtil = (DialogUtil) this.primary;
            SmallDialogScope scope = (SmallDialogScope) this.secondary;
            MNConsumer consumer = (MNConsumer) this.callback;
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            dialogUtil.muteOrUnmuteConversationAction(scope, this.id, this.flag, consumer, composer, updatedFlags);
        }
        return Unit.INSTANCE;
    }
}
