/*
 * Supplies a composable content block for a chat message that renders messageInnerContent with the
 * captured scope, callbacks and interaction source. invoke reads the changed flags to decide
 * whether the body must run. While tracing is active, the call is wrapped in a Compose trace
 * section. When the body does not need to run, the composer is told to skip the group instead. The
 * two caseIndex branches differ only in the trace key and source label they report, and both
 * render the same content.
 */
package app.compose.lambdas3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Traced content lambda for a chat message; both cases render the inner message content. */
public final class ChatMessageTraceLambda implements Function2 {
    /**
     * Only 0 is tested. Any other value takes the second branch, which differs only in its trace
     * key and label.
     */
    public final int caseIndex;
    public final Function0 onAction;
    public final Function0 onDismiss;
    /**
     * Scope, callbacks and interaction source are captured once and passed unchanged to every run
     * of the body.
     */
    public final ChatMessageScopeImpl scope;
    public final MutableInteractionSource specificInteractionSource;

    public ChatMessageTraceLambda(ChatMessageScopeImpl chatMessageScopeImpl, Function0 onAction, Function0 onDismiss, MutableInteractionSource mutableInteractionSource, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = chatMessageScopeImpl;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.specificInteractionSource = mutableInteractionSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int componentValue = ChatMessageComponentKt.zeroValue;
                boolean shouldRun = true;
                // Low two bits equal to 2 mean nothing changed and the force bit is clear, so the
                // body may be skipped. Changed 2 gives shouldRun false, while 3 (force bit set) or
                // 0 leaves it true.
                if ((intValue & 3) == 2) {
                    shouldRun = false;
                }
                // shouldExecute gets the force bit (changed & 1) alongside shouldRun. When it
                // returns false, the else branch skips the group rather than composing it again.
                if (composer.shouldExecute(shouldRun, intValue & 1)) {
                    // traceEventStart and traceEventEnd are each guarded by isTraceInProgress, so
                    // a section opened here is closed on the same path. The numeric key and label
                    // only identify this block in traces.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1614064834, intValue, -1, "com.syrino.android.features.chat.compose.ChatMessageComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatMessageComponent.kt:159)");
                    }
                    ChatMessageScopeImpl chatMessageScopeImpl = this.scope;
                    Function0 onAction = this.onAction;
                    Function0 onDismiss = this.onDismiss;
                    MutableInteractionSource mutableInteractionSource = this.specificInteractionSource;
                    // Passes 0 as the callee's changed flags instead of forwarding intValue, so
                    // the callee receives no parameter-change hints from this block.
                    ChatMessageComponentKt.messageInnerContent(chatMessageScopeImpl, onAction, onDismiss, mutableInteractionSource, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping reuses what the group emitted in the previous composition instead
                    // of running the body.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                int componentValue2 = ChatMessageComponentKt.zeroValue;
                boolean shouldRun2 = true;
                // Same decision as the first branch: changed 2 can skip, and any other low-bit
                // value runs the body.
                if ((intValue2 & 3) == 2) {
                    shouldRun2 = false;
                }
                if (composer2.shouldExecute(shouldRun2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(977731504, intValue2, -1, "com.syrino.android.features.chat.compose.ChatMessageComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatMessageComponent.kt:163)");
                    }
                    ChatMessageScopeImpl chatMessageScopeImpl2 = this.scope;
                    Function0 onAction2 = this.onAction;
                    Function0 onDismiss2 = this.onDismiss;
                    MutableInteractionSource mutableInteractionSource2 = this.specificInteractionSource;
                    // Identical call to the first branch, also with changed flags 0.
                    ChatMessageComponentKt.messageInnerContent(chatMessageScopeImpl2, onAction2, onDismiss2, mutableInteractionSource2, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
