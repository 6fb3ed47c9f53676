/*
 * Forwards flow emissions to a LanritorConversationDetailFragment. When index is 0, each value is
 * treated as a Boolean active flag; for any other index, it is treated as a Number.
 */
package app.lanritor.chat;

import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ConversationStateCollector implements FlowCollector {
    public final int index;
    public final LanritorConversationDetailFragment fragment;

    public ConversationStateCollector(LanritorConversationDetailFragment fragment, int index) {
        super();

        this.index = index;
        this.fragment = fragment;
    }

    @Override  // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        switch(this.index) {
            case 0: {
                boolean active = ((Boolean)value).booleanValue();
                this.fragment.updateConversationActive(active);
                // Marking as read happens only when the flag is true, and only after the fragment
                // has been told the new state.
                if(active) {
                    this.fragment.markReadForActiveConversation();
                }

                return Unit.INSTANCE;
            }
            default: {
                ((Number)value).intValue();
                // The number is only unboxed, which throws if the value is not a Number; the badge
                // update receives nothing from it.
                this.fragment.updateHistoryBadge();
                return Unit.INSTANCE;
            }
        }
    }
}
