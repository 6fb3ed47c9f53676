/*
 * Replays one of three row composables with a stored item list and click handler: variant 0 is the
 * selected-members row, 1 the attendees row and 2 the date tiles row. Each passes the stored
 * changed mask with bit 0 set through updateChangedFlags. The Integer argument is unboxed but not
 * read, and any higher variant emits nothing and returns Unit.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.MemberPickerScreenKt;
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingComponentKt;
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsComponentKt;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {
    public final int variant;
    public final List items;
    public final int changedFlags;
    public final Function1 onClick;

    /**
     * The constructor takes items, changedFlags, variant and then onClick, an order unlike the
     * field order, so callers must pass variant third.
     */
    public ListComposable(List items, int changedFlags, int variant, Function1 onClick) {
        this.variant = variant;
        this.items = items;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        Function1 function1 = this.onClick;
        List list = this.items;
        int i = this.changedFlags;
        int i2 = this.variant;
        switch (i2) {
            case 0:
                num.intValue();
                // All three cases pass the same list and handler and differ only in the callee, so
                // the list must hold the element type that callee expects.
                MemberPickerScreenKt.SelectedMembersRow(list, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                float f2 = SeeWhosGoingComponentKt.DefaultDimension;
                SeeWhosGoingComponentKt.AttendeesRow(list, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                UpcomingEventsComponentKt.DateTilesRow(list, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            // variants 3 and up: Intercom's quick-reply and file-attachment row lambdas (obfuscated library internals), never constructed by the app
            default:
                return Unit.INSTANCE;
        }
    }
}
