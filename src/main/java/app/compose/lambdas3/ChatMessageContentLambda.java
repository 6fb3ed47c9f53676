/*
 * Replays one of two chat message composables when the Compose runtime restarts a recompose scope.
 * The constructor captures the message scope, two callbacks, an interaction source and the
 * original call's changed flags, and invoke forwards them together with the composer it is given.
 * caseIndex 0 calls messageInnerContent and every other value calls chatMessageContent. The fields
 * are final, so each restart replays the same captured arguments.
 */
package app.compose.lambdas3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Restart lambda for the chat message content composables; caseIndex selects which one is called. */
public final class ChatMessageContentLambda implements Function2 {
    /**
     * Only 0 is tested, so any other value takes the default branch and renders
     * chatMessageContent.
     */
    public final int caseIndex;
    public final Function0 onAction;
    public final Function0 onDismiss;
    /**
     * Changed flags of the original call. They are replayed on each restart instead of the value
     * invoke receives as its second argument.
     */
    public final int changedFlags;
    public final MutableInteractionSource interactionSource;
    public final ChatMessageScope scope;

    public ChatMessageContentLambda(ChatMessageScope chatMessageScope, Function0 onAction, Function0 onDismiss, MutableInteractionSource mutableInteractionSource, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = chatMessageScope;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.interactionSource = mutableInteractionSource;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.caseIndex;
        int flags = this.changedFlags;
        switch (index) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int componentValue = ChatMessageComponentKt.zeroValue;
                // Sets the lowest bit, which Compose uses to force re-execution, before
                // updateChangedFlags adjusts the word for the restart. For example, stored flags 6
                // become 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                MutableInteractionSource mutableInteractionSource = this.interactionSource;
                ChatMessageComponentKt.messageInnerContent(this.scope, this.onAction, this.onDismiss, mutableInteractionSource, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int componentValue2 = ChatMessageComponentKt.zeroValue;
                // Same flag handling as the first branch; only the callee differs.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                MutableInteractionSource mutableInteractionSource2 = this.interactionSource;
                ChatMessageComponentKt.chatMessageContent(this.scope, this.onAction, this.onDismiss, mutableInteractionSource2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
