/*
 * Two-step completion callback for the onboarding payment screen. Kind 0 registers a kind-1 copy
 * of itself with the payment controller, to run when a bundle is bought or the purchase is
 * cancelled; the copy carries the same fragment, model and follow-up action. Kind 1 then logs,
 * re-enables navigation on the fragment, advances the onboarding model and invokes the follow-up.
 */
package app.compose.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragmentModel;
import com.syrino.android.features.payments.PaymentController;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.Serializable;

import timber.log.Timber;

public final class PaymentAction implements MNAction, Serializable {
    public final int kind;
    public final MNAction action;
    public final MBFragment fragment;
    public final ExternalPaymentFragmentModel model;

    public PaymentAction(MBFragment mBFragment, ExternalPaymentFragmentModel externalPaymentFragmentModel, MNAction mNAction, int i) {
        this.kind = i;
        this.fragment = mBFragment;
        this.model = externalPaymentFragmentModel;
        this.action = mNAction;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        int i = this.kind;
        MNAction onComplete = this.action;
        ExternalPaymentFragmentModel model = this.model;
        MBFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // The new instance holds the same three references, so the later branch acts on
                // the fragment and model this one was given.
                PaymentController.Companion.onBundleBuyOrCancel(new PaymentAction(fragment, model, onComplete, 1));
                return;
            default:
                Timber.Forest forest = Timber.Forest;
                forest.d("Purchase Successful. Proceeding with Onboarding...", new Object[0]);
                // Navigation is turned back on before the model moves forward and before the
                // follow-up runs; any kind other than 0 takes this branch.
                fragment.setCanNavigate(true);
                model.goForward();
                MNCallback.safeInvoke(onComplete);
                return;
        }
    }
}
