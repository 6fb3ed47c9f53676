/*
 * Provides content lambdas for a NameConversationFragment: variant 0 draws the title and any other
 * variant the screen body. Each asks composer.shouldExecute using the low bits of the incoming
 * mask and otherwise skips to the group end. When tracing is active, the work is wrapped in
 * traceEventStart and traceEventEnd. The title branch keeps two remembered callbacks in the
 * composition so later recompositions reuse them.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.chat.screens.NameConversationFragment;
import com.syrino.android.features.chat.screens.NameConversationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NameConversationComposable implements Function2 {
    public final int variant;
    public final NameConversationFragment fragment;

    public NameConversationComposable(NameConversationFragment nameConversationFragment, int variant) {
        this.variant = variant;
        this.fragment = nameConversationFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int i = this.variant;
        NameConversationFragment nameConversationFragment = this.fragment;
        switch (i) {
            case 0:
                // (intValue & 3) != 2 is false only when the two low bits are exactly 2, so a mask
                // of 2 lets the composer skip while 0, 1 or 3 require running; intValue & 1 is
                // passed along as the second argument.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1058909632, intValue, -1, "com.syrino.android.features.chat.screens.NameConversationFragment.TitleComponentSlot.<anonymous> (NameConversationFragment.kt:153)");
                    }
                    // Created only when the slot still holds Composer.Empty, that is on first
                    // composition, and reused afterwards.
                    Object rememberedValue = composer.rememberedValue();
                    Composer.Companion companion2 = Composer.Companion;
                    if (rememberedValue == companion2.getEmpty()) {
                        rememberedValue = new CallbackSelector(24);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    // Rebuilt whenever the fragment instance changes, so the action does not keep
                    // acting on a previous fragment.
                    boolean changedInstance = composer.changedInstance(nameConversationFragment);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance || rememberedValue2 == companion2.getEmpty()) {
                        rememberedValue2 = new NameConversationArgs(nameConversationFragment, 3);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    NameConversationScreenKt.NameConversationTitle(function0, (Function0) rememberedValue2, nameConversationFragment.hasPopupParent(), composer, 6, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-509804034, intValue, -1, "com.syrino.android.features.chat.screens.NameConversationFragment.Screen.<anonymous> (NameConversationFragment.kt:166)");
                    }
                    // The name field state is read from the view model each time this branch
                    // executes.
                    NameConversationScreenKt.NameConversationScreen(nameConversationFragment.getViewModel().getNameFieldState(), null, composer, 0, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
