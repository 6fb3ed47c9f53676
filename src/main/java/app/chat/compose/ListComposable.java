package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.MemberPickerScreenKt;
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingComponentKt;
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsComponentKt;

import io.intercom.android.sdk.m5.conversation.ui.components.row.QuickRepliesKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileAttachmentListKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for five composables that each take a list and a Function1, chosen by variant.
 */
public final class ListComposable implements Function2 {
    public final int variant;
    public final List items;
    public final int changedFlags;
    public final Function1 onClick;

    /**
     * The second argument is changedFlags and the third the variant. Swapping them selects the
     * wrong composable.
     */
    public ListComposable(List list, int i, int i2, Function1 function1) {
        this.variant = i2;
        this.items = list;
        this.onClick = function1;
        this.changedFlags = i;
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
                // Unboxed only; this branch builds its flags from changedFlags instead.
                num.intValue();
                float f = MemberPickerScreenKt.DefaultDimension;
                // Bit 0 forces the restarted row to recompose.
                MemberPickerScreenKt.SelectedMembersRow(list, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                float f2 = SeeWhosGoingComponentKt.DefaultDimension;
                SeeWhosGoingComponentKt.AttendeesRow(list, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                float f3 = UpcomingEventsComponentKt.DefaultDimension;
                UpcomingEventsComponentKt.DateTilesRow(list, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 3:
                // Variants 3 and 4 pass raw flags and the boxed Integer through. Flag handling is
                // left to the callee, which also supplies the return value.
                return QuickRepliesKt.f(list, function1, i, composer, num);
            default:
                return FileAttachmentListKt.b(list, function1, i, composer, num);
        }
    }
}
