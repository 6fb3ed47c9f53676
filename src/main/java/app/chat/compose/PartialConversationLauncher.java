/*
 * Runs a deferred action that calls launchForPartialConversation with the stored ConversationData
 * and returns Unit. Both switch branches make the same call, so variant has no effect on what
 * happens.
 */
package app.chat.compose;

import com.syrino.android.data.json.chat.ConversationData;
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PartialConversationLauncher implements Function0 {
    public final int variant;
    /**
     * Held by reference and passed as is, so each invoke calls the launcher again with the same
     * object.
     */
    public final ConversationData conversation;

    public PartialConversationLauncher(ConversationData conversationData, int variant) {
        this.variant = variant;
        this.conversation = conversationData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ConversationData conversationData = this.conversation;
        int i = this.variant;
        switch (i) {
            case 0:
                PairConversationDetailFragment.Companion.launchForPartialConversation(conversationData);
                return unit;
            default:
                PairConversationDetailFragment.Companion.launchForPartialConversation(conversationData);
                return unit;
        }
    }
}
