/*
 * Re-runs one of two card container composables with the same captured item, actions, modifier and
 * content slot. It chooses ShellCardContainer for caseIndex 0 and CardContainer for any other
 * value.
 */
package app.feed.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardItemKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Recompose lambda for the card containers that wrap a content slot.
public final class FeedCardContentLambda implements Function2<Composer, Integer, Unit> {
    /**
     * Only 0 is special-cased; every other value, negatives included, selects CardContainer.
     */
    public final int caseIndex;
    public final FeedCardUiItem item;
    public final FeedCardActions actions;
    public final Modifier modifier;
    /**
     * Handed to the container as a three-argument slot without being invoked here.
     */
    public final Function3 content;
    /**
     * ORed with 1 and passed through updateChangedFlags on each call, so 4 becomes 5 first. No
     * separate default-flags word is captured or passed.
     */
    public final int changedFlags;

    public FeedCardContentLambda(FeedCardUiItem item, FeedCardActions actions, Modifier modifier, Function3 content, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.item = item;
        this.actions = actions;
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        switch (this.caseIndex) {
            case 0:
                FeedCardItemKt.ShellCardContainer(this.item, this.actions, this.modifier, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                FeedCardItemKt.CardContainer(this.item, this.actions, this.modifier, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
