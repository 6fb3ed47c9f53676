/*
 * Replays a TitleComponentSlot call on the captured CustomizeConversationFragment, passing the
 * stored changed flags with bit 0 set through updateChangedFlags.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.CustomizeConversationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition entry that re-invokes the title slot of CustomizeConversationFragment.
 */
public final class TitleSlotContent implements Function2 {
    /**
     * Both switch branches make the same call, so variant has no effect on behaviour here.
     */
    public final int variant;
    public final CustomizeConversationFragment fragment;
    /**
     * Flags from the original call. On replay bit 0 is ORed in, so 0 becomes 1 and 2 becomes 3.
     */
    public final int changed;

    public TitleSlotContent(CustomizeConversationFragment fragment,
                            int changed, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object stateChanges) {
        ((Integer) stateChanges).intValue();
        // The Integer argument is unboxed before the switch only to enforce its type, and its
        // value is not used.
        return switch (variant) {
            case 0 -> {
                fragment.TitleComponentSlot((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                yield Unit.INSTANCE;
            }
            default -> {
                fragment.TitleComponentSlot((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                yield Unit.INSTANCE;
            }
        };
    }
}
