/*
 * Performs one of two actions, chosen by which constructor built the instance. The
 * Conversation-first constructor sets case 0, which toggles mute on the conversation, or, when the
 * conversation is null, sends a mute update by id. The boolean-first constructor sets case 1,
 * which shows a loading dialog and selects a space for the about popup, reporting success to a
 * Function0 and errors to an MNConsumer. target and callback hold different types per case and are
 * cast back in invoke.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import app.callbacks.FunctionAction;
import app.callbacks.SessionCallbackDispatcher;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConversationMuteLambda implements Function0 {
    public final int caseIndex;
    public final Serializable callback;
    public final boolean enabled;
    public final long id;
    public final Object target;

    public ConversationMuteLambda(Conversation conversation, MNAction action, long id, boolean enabled) {
        this.caseIndex = 0;
        this.target = conversation;
        this.callback = action;
        this.id = id;
        this.enabled = enabled;
    }

    public ConversationMuteLambda(boolean enabled, long id, Function0 onSuccess, MNConsumer consumer) {
        this.caseIndex = 1;
        this.enabled = enabled;
        this.id = id;
        this.target = onSuccess;
        this.callback = consumer;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        Object target = this.target;
        Serializable serializable = this.callback;
        if (index != 0) {
            Function0 successHandler = (Function0) target;
            MNConsumer errorConsumer = (MNConsumer) serializable;
            LoadingDialog.showDark();
            // When enabled is true, the current network's id is used and the stored id is ignored;
            // when false, the stored id is used.
            ContentController.selectSpaceIdForAboutPopup(this.enabled ? Network.Companion.current().getId() : this.id)
                    .withSuccessHandler(new FunctionAction(successHandler, 1))
                    .withErrorHandler(new SessionCallbackDispatcher(28, errorConsumer)).go();
        } else {
            Conversation conversation = (Conversation) target;
            MNAction action = (MNAction) serializable;
            if (conversation != null) {
                conversation.toggleMute(MBApplication.Companion.getMainActivity(), action);
            } else {
                SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
                // The request sends the inverse of enabled, so a stored true asks for false. The
                // unchanged enabled value goes to the ErrorLoggingConsumer.
                NetworkPresenter.INSTANCE.updateMuteForConversation(subscriptionHandler, this.id, !this.enabled, action, new ErrorLoggingConsumer(this.enabled, 0));
            }
        }
        return Unit.INSTANCE;
    }
}
