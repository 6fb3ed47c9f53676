/*
 * Replays a call to one of two conversation title composables with the actions, popup flag,
 * changed flags and defaults captured at construction. invoke unboxes the Integer argument, sets
 * bit 0 of the stored changed flags through updateChangedFlags, and forwards everything to the
 * title chosen by variant before returning Unit.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.CustomizeConversationScreenKt;
import com.syrino.android.features.chat.screens.NameConversationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition entry for the conversation titles: variant 0 is the customize title,
 * any other variant the name title.
 */
public final class ConversationTitleContent implements Function2 {
    public final int variant;
    /**
     * Both actions are plain Function0 values. primaryAction always goes first and secondaryAction
     * second, so swapping the constructor arguments would silently swap the title's behaviours.
     */
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    /**
     * Stored at construction, so a replay forwards the value from the original call rather than
     * reading it again.
     */
    public final boolean hasPopupParent;
    public final int changed;
    public final int defaults;

    public ConversationTitleContent(Function0 primaryAction,
                                    Function0 secondaryAction,
                                    boolean hasPopupParent,
                                    int changed,
                                    int defaults,
                                    int variant) {
        this.variant = variant;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.hasPopupParent = hasPopupParent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object stateChanges) {
        return switch (variant) {
            case 0 -> {
                ((Integer) stateChanges).intValue();
                // Unlike the screen entry, the unboxing here sits inside each branch, but a
                // non-Integer argument still throws before the title runs. updatedChanged is
                // changed with bit 0 set, so 6 gives 7.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                CustomizeConversationScreenKt.CustomizeConversationTitle(primaryAction, secondaryAction, hasPopupParent, (Composer) composer, updatedChanged, defaults);
                yield Unit.INSTANCE;
            }
            default -> {
                ((Integer) stateChanges).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Any variant other than 0 lands here, so negative or out-of-range variants also
                // show the name title.
                NameConversationScreenKt.NameConversationTitle(primaryAction, secondaryAction, hasPopupParent, (Composer) composer, updatedChanged, defaults);
                yield Unit.INSTANCE;
            }
        };
    }
}
