/*
 * Replays one call to a conversation screen composable using the state, modifier, changed flags
 * and defaults captured at construction, with the variant choosing which screen runs.
 */
package app.chat.compose;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.chat.screens.CustomizeConversationScreenKt;
import com.syrino.android.features.chat.screens.NameConversationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition entry for the conversation screens: variant 0 is the customize screen,
 * any other variant the name screen.
 */
public final class ConversationScreenContent implements Function2 {
    /**
     * Selects the target in invoke: 0 calls CustomizeConversationScreen, and every other value,
     * negative ones included, falls through to NameConversationScreen.
     */
    public final int variant;
    public final TextFieldState state;
    public final Modifier modifier;
    /**
     * Changed flags of the captured call. invoke ORs in bit 0 before updateChangedFlags, so 4
     * becomes 5 and an odd value such as 5 stays 5.
     */
    public final int changed;
    public final int defaults;

    public ConversationScreenContent(TextFieldState state,
                                     Modifier modifier,
                                     int changed, int defaults,
                                     int variant) {
        this.variant = variant;
        this.state = state;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object stateChanges) {
        ((Integer) stateChanges).intValue();
        // The second argument must be a boxed Integer. The unboxing just above throws on null or
        // any other type before either screen runs, and its value is otherwise unused.
        return switch (variant) {
            case 0 -> {
                CustomizeConversationScreenKt.CustomizeConversationScreen(state, modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                yield Unit.INSTANCE;
            }
            default -> {
                NameConversationScreenKt.NameConversationScreen(state, modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                yield Unit.INSTANCE;
            }
        };
    }
}
