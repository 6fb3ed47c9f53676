/*
 * Re-runs one of three card section composables for a captured item and its actions. It uses
 * ShellFeedCardLayout for caseIndex 0, DetailCardLayout for 1, and FeedContentSlot for any other
 * value.
 */
package app.feed.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardItemKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recompose lambda for the card sections that take only the item and its actions.
public final class FeedCardSectionLambda implements Function2<Composer, Integer, Unit> {
    public final int caseIndex;
    public final FeedCardUiItem item;
    public final FeedCardActions actions;
    /**
     * ORed with 1 before updateChangedFlags on every call, so 2 becomes 3 while 3 stays 3.
     */
    public final int changedFlags;

    public FeedCardSectionLambda(FeedCardUiItem item, FeedCardActions actions, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.item = item;
        this.actions = actions;
        this.changedFlags = changedFlags;
    }

    /**
     * num is unboxed on entry, so a null Integer throws a NullPointerException before any section
     * is composed.
     */
    @Override
    public Unit invoke(Composer composer, Integer num) {
        int intValue = num.intValue();
        switch (this.caseIndex) {
            case 0:
                FeedCardItemKt.ShellFeedCardLayout(this.item, this.actions, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                FeedCardItemKt.DetailCardLayout(this.item, this.actions, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Every caseIndex other than 0 or 1, including negatives, composes FeedContentSlot.
            default:
                FeedCardItemKt.FeedContentSlot(this.item, this.actions, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
