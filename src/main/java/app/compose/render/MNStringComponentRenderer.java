/*
 * Calls one of two header composables with a primary and a description MNString and a click
 * callback, chosen by variant: 0 picks SeeWhosGoingComponentKt.SectionHeader and any other value
 * UpcomingEventsComponentKt.HeaderRow. Both branches pass updateChangedFlags(changed | 1) and
 * return Unit.INSTANCE; no defaults mask is captured or passed.
 */
package app.compose.render;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingComponentKt;
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MNStringComponentRenderer implements Function2 {
    public final int variant;
    public final MNString primaryText;
    public final MNString descriptionText;
    public final Function0 onClick;
    public final int changed;

    /**
     * Variant is the last parameter. Both texts and onClick go unchanged to whichever header is
     * selected.
     */
    public MNStringComponentRenderer(MNString primaryText, MNString descriptionText, Function0 onClick, int changed, int variant) {
        this.variant = variant;
        this.primaryText = primaryText;
        this.descriptionText = descriptionText;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * The second argument must be a non-null Integer. It is unboxed and discarded, so only the
     * captured mask reaches the header: changed 2 becomes 3 before updateChangedFlags.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        int variant = this.variant;
        int changed = this.changed;
        Function0 onClick = this.onClick;
        MNString descriptionText = this.descriptionText;
        MNString primaryText = this.primaryText;
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        switch (variant) {
            case 0:
                SeeWhosGoingComponentKt.SectionHeader(primaryText, descriptionText, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                // Any variant other than 0, including 1 or negatives, reaches this branch.
                UpcomingEventsComponentKt.HeaderRow(primaryText, descriptionText, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
