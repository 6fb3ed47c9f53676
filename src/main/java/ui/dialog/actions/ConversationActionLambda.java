/*
 * Runs one of three actions for a conversation id when invoked, chaining through itself. Case 0
 * opens the leave-conversation dialog with a new instance set to case 1 as its action. Case 1
 * leaves the conversation, and any other value archives it over the network. Both network paths
 * show a dark loading dialog first and wrap the captured MNConsumer in a BootActionTask variant
 * for the success side.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNConsumer;
import app.callbacks.BootActionTask;
import app.consumers.ErrorHandlingConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.features.chat.data.Conversations;
import com.syrino.android.features.chat.dialogs.ChatMemberActionDialogsKt;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.dialogs.LoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConversationActionLambda implements Function0 {
    public final int caseIndex;
    public final long conversationId;
    public final MNConsumer consumer;

    public ConversationActionLambda(long conversationId, MNConsumer consumer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.conversationId = conversationId;
        this.consumer = consumer;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        long id = this.conversationId;
        MNConsumer consumer = this.consumer;
        Unit unit = Unit.INSTANCE;
        Conversation conversation;
        if (index != 0) {
            if (index != 1) {
                // Archiving needs no local lookup: the id goes straight to NetworkPresenter, and
                // errors go to an ErrorHandlingConsumer variant.
                LoadingDialog.showDark();
                SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
                BootActionTask bootActionTask = new BootActionTask(8, consumer);
                ErrorHandlingConsumer errorHandlingConsumer = new ErrorHandlingConsumer(9);
                NetworkPresenter.INSTANCE.archiveConversation(subscriptionHandler, id, bootActionTask, errorHandlingConsumer);
            } else {
                // If the id is not found locally, nothing happens: no loading dialog is shown and
                // the consumer is never called.
                conversation = Conversations.findConversationById(id);
                if (conversation != null) {
                    LoadingDialog.showDark();
                    conversation.leaveConversation(FragmentNavigator.INSTANCE.getSubscriptionHandler(), new BootActionTask(7, consumer), new ErrorHandlingConsumer(4));
                    unit = Unit.INSTANCE;
                }
            }
        } else {
            ChatMemberActionDialogsKt.showLeaveConversationDialog(new ConversationActionLambda(id, consumer, 1));
        }
        return unit;
    }
}
