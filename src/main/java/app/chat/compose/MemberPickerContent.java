/*
 * Supplies the title and screen composable bodies for MemberPickerFragment, chosen by variant. The
 * title body reads the view model's mode, selected member count and cap state on each run. It
 * forwards them to MemberPickerTitle with one fixed remembered action and one fragment-bound
 * action. The screen body passes the view model and its lazy list state to MemberPickerScreen with
 * four remembered callbacks, three of them rebuilt whenever the fragment instance changes. Both
 * bodies skip when the composer allows and emit trace events only while tracing is active.
 */
package app.chat.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.chat.screens.MemberPickerFragment;
import com.syrino.android.features.chat.screens.MemberPickerMode;
import com.syrino.android.features.chat.screens.MemberPickerScreenKt;
import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content of MemberPickerFragment: variant 0 renders the title slot,
 * any other variant renders the screen.
 */
public final class MemberPickerContent implements Function2 {
    public final int variant;
    /**
     * Both bodies reach all their data through fragment.getViewModel(), so the view model must be
     * available whenever this content runs.
     */
    public final MemberPickerFragment fragment;

    public MemberPickerContent(MemberPickerFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0 -> {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                // This is the same skip test as the other bodies: changed 6 gives 6 & 3 = 2, which
                // makes the first argument false and lets the composer skip.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1493603584, changed, -1,
                                "com.syrino.android.features.chat.screens.MemberPickerFragment.TitleComponentSlot.<anonymous> (MemberPickerFragment.kt:200)");
                    }
                    MemberPickerMode mode = fragment.getViewModel().getMode();
                    // Only the size is forwarded, so an empty selection yields 0 and the title
                    // never sees the members themselves.
                    int memberCount = fragment.getViewModel().getSelectedMembers().size();
                    boolean atCap = fragment.getViewModel().isAtCap();
                    // First remembered slot of this body. It is created once because no key is
                    // checked before it.
                    Object confirm = composer.rememberedValue();
                    Composer.Companion composerCompanion = Composer.Companion;
                    if (confirm == composerCompanion.getEmpty()) {
                        confirm = new IndexedAction(18);
                        composer.updateRememberedValue(confirm);
                    }
                    Function0 confirmAction = (Function0) confirm;
                    // changedInstance records the fragment in its own slot, so these
                    // check-then-read calls must happen in the same order every time the body runs
                    // or slots would be misread.
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object back = composer.rememberedValue();
                    if (fragmentChanged || back == composerCompanion.getEmpty()) {
                        back = new MemberPickerAction(fragment, 0);
                        composer.updateRememberedValue(back);
                    }
                    // Mode, count and cap flag are fresh on every pass, while the two actions
                    // remain the same objects across passes unless rebuilt above.
                    MemberPickerScreenKt.MemberPickerTitle(mode, memberCount, atCap, confirmAction, (Function0) back,
                            fragment.hasPopupParent(), composer, 3072, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipping, no view model state is read and the previous title output
                    // stays in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(75937982, changed, -1,
                                "com.syrino.android.features.chat.screens.MemberPickerFragment.Screen.<anonymous> (MemberPickerFragment.kt:214)");
                    }
                    // The view model is read twice, once directly and once for its lazy list
                    // state; both reads go to the same fragment within a pass.
                    MemberPickerFragmentModel viewModel = fragment.getViewModel();
                    LazyListState lazyListState = fragment.getViewModel().getLazyListState();
                    // Each of the three fragment-bound callbacks gets its own changedInstance
                    // check right before its rememberedValue read, so every check pairs with the
                    // slot it guards.
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object action = composer.rememberedValue();
                    if (fragmentChanged || action == Composer.Companion.getEmpty()) {
                        action = new MemberPickerAction(fragment, 3);
                        composer.updateRememberedValue(action);
                    }
                    Function0 screenAction = (Function0) action;
                    boolean fragmentChangedFirst = composer.changedInstance(fragment);
                    Object firstCallback = composer.rememberedValue();
                    if (fragmentChangedFirst || firstCallback == Composer.Companion.getEmpty()) {
                        // The two MemberPickerCallback instances differ only by their second
                        // argument. Their order here fixes which slot each occupies and which
                        // parameter each reaches.
                        firstCallback = new MemberPickerCallback(fragment, 0);
                        composer.updateRememberedValue(firstCallback);
                    }
                    Function1 firstMemberCallback = (Function1) firstCallback;
                    boolean fragmentChangedSecond = composer.changedInstance(fragment);
                    Object secondCallback = composer.rememberedValue();
                    if (fragmentChangedSecond || secondCallback == Composer.Companion.getEmpty()) {
                        secondCallback = new MemberPickerCallback(fragment, 1);
                        composer.updateRememberedValue(secondCallback);
                    }
                    Function1 secondMemberCallback = (Function1) secondCallback;
                    Object lastAction = composer.rememberedValue();
                    // Like the fixed action in the title body, this one depends on nothing in the
                    // scope and is built only on the first pass.
                    if (lastAction == Composer.Companion.getEmpty()) {
                        lastAction = new IndexedAction(19);
                        composer.updateRememberedValue(lastAction);
                    }
                    // The second argument is null, and the action and both callbacks are passed in
                    // the order they were built above.
                    MemberPickerScreenKt.MemberPickerScreen(viewModel, null, lazyListState, screenAction, firstMemberCallback,
                            secondMemberCallback, (Function0) lastAction, composer, 1572864, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the previous screen in place without touching the view model
                    // or the remembered callbacks.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
