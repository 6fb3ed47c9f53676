/*
 * Dismisses one prompt over the network on demand: invoke first shows the dark loading dialog,
 * then hands the subscription handler, prompt id, action and onDismiss consumer to
 * NetworkPresenter.dismissPrompt. The cases differ only in the boolean passed third: index 0 sends
 * false and every other index sends true.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.dialogs.LoadingDialog;

import app.consumers.ErrorHandlingConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissPromptAction implements Function0 {
    public final int index;
    public final MNAction action;
    public final ErrorHandlingConsumer onDismiss;
    public final String promptId;
    public final SubscriptionHandler handler;

    /**
     * The index is the last argument here, after the consumer.
     */
    public DismissPromptAction(SubscriptionHandler handler, String promptId, MNAction action, ErrorHandlingConsumer onDismiss, int index) {
        this.index = index;
        this.handler = handler;
        this.promptId = promptId;
        this.action = action;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                LoadingDialog.showDark();
                NetworkPresenter.dismissPrompt(this.handler, this.promptId, false, this.action, this.onDismiss);
                return Unit.INSTANCE;
            default:
                LoadingDialog.showDark();
                NetworkPresenter.dismissPrompt(this.handler, this.promptId, true, this.action, this.onDismiss);
                return Unit.INSTANCE;
        }
    }
}
