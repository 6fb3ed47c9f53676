/*
 * Supplies the two composable bodies for CustomizeConversationFragment, chosen by variant. The
 * screen body reads the fragment's view model on each run. While getConversation() returns null it
 * only starts a remembered suspend effect; once a conversation exists it renders
 * CustomizeConversationScreen with the view model's name field state. The title body remembers one
 * fixed action and one fragment-bound action and passes both, with hasPopupParent(), to
 * CustomizeConversationTitle. Both bodies share the same skip check and trace bracketing.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import actions.FragmentMethodReference;

import com.syrino.android.features.chat.screens.CustomizeConversationFragment;
import com.syrino.android.features.chat.screens.CustomizeConversationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

/**
 * Composable content of CustomizeConversationFragment: variant 0 renders the screen,
 * any other variant renders the title slot.
 */
public final class CustomizeConversationContent implements Function2 {
    public final int variant;
    /**
     * Read on every execution rather than captured as values, so each pass sees the view model's
     * current conversation and name field state.
     */
    public final CustomizeConversationFragment fragment;

    public CustomizeConversationContent(CustomizeConversationFragment fragment,
                                        int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0 -> {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                // The first argument is false only when the low two bits are exactly 2. For
                // example, changed 2 gives false, while 0 or 3 give true; bit 0 is passed
                // separately.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace events start only while tracing is active, and every path that
                        // starts one must reach traceEventEnd, including the early return below.
                        ComposerKt.traceEventStart(866535332, changed, -1,
                                "com.syrino.android.features.chat.screens.CustomizeConversationFragment.Screen.<anonymous> (CustomizeConversationFragment.kt:105)");
                    }
                    // No conversation loaded yet: only run the remembered effect.
                    if (fragment.getViewModel().getConversation() == null) {
                        // The two branches use different replace-group keys so the remembered
                        // effect slot here is not matched against the loaded branch when the
                        // conversation switches between null and non-null.
                        composer.startReplaceGroup(-2094286051);
                        Unit unit = Unit.INSTANCE;
                        Object effect = composer.rememberedValue();
                        // Empty marks a slot with nothing stored yet, so the SuspendBlock is
                        // created on the first composition of this group and reused afterwards.
                        if (effect == Composer.Companion.getEmpty()) {
                            effect = new SuspendBlock(2, null);
                            composer.updateRememberedValue(effect);
                        }
                        // Keyed on Unit, the effect launches once when this group enters
                        // composition and is not restarted on recomposition. It is cancelled once
                        // the loaded branch replaces this group.
                        EffectsKt.LaunchedEffect(unit, (Function2) effect, composer, 6);
                        composer.endReplaceGroup();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        // The replace group and any trace are closed before returning so the
                        // composer's group nesting stays balanced.
                        return unit;
                    }
                    // An empty group is still opened so this branch has its own key at the same
                    // position as the effect branch.
                    composer.startReplaceGroup(-2099105218);
                    composer.endReplaceGroup();
                    // Reached only once getConversation() is non-null. The modifier argument is
                    // null, and the name field state is fetched fresh from the view model on each
                    // pass.
                    CustomizeConversationScreenKt.CustomizeConversationScreen(
                            fragment.getViewModel().getNameFieldState(), null, composer, 0, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipping, the composer keeps this group's previous output and no view
                    // model reads happen.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1534963046, changed, -1,
                                "com.syrino.android.features.chat.screens.CustomizeConversationFragment.TitleComponentSlot.<anonymous> (CustomizeConversationFragment.kt:94)");
                    }
                    // Remembered values are read in slot order, so this action must be read before
                    // the secondary one; swapping the reads would hand each callback the other's
                    // slot.
                    Object primary = composer.rememberedValue();
                    Composer.Companion composerCompanion = Composer.Companion;
                    if (primary == composerCompanion.getEmpty()) {
                        // Built once and never rebuilt, because no key from this scope is checked
                        // before it.
                        primary = new IndexedAction(17);
                        composer.updateRememberedValue(primary);
                    }
                    Function0 primaryAction = (Function0) primary;
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object secondary = composer.rememberedValue();
                    // Rebuilt whenever the fragment instance differs from the one last recorded,
                    // so the secondary action stays bound to the current fragment.
                    if (fragmentChanged || secondary == composerCompanion.getEmpty()) {
                        secondary = new FragmentMethodReference(fragment, 6);
                        composer.updateRememberedValue(secondary);
                    }
                    CustomizeConversationScreenKt.CustomizeConversationTitle(primaryAction,
                            (Function0) (KFunction) secondary, fragment.hasPopupParent(), composer, 6, 0);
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
}
