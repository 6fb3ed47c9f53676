/*
 * Follows the same completion pattern as PaymentAction, but has no model to advance. Kinds 0 and 2
 * each register a follow-up with the payment controller, of kind 1 and kind 3 respectively. That
 * follow-up logs, re-enables navigation on the fragment and invokes the stored action.
 */
package app.compose.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.payments.PaymentController;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.Serializable;

import timber.log.Timber;

public final class PurchaseAction implements MNAction, Serializable {
    public final int kind;
    public final MNAction action;
    public final MBFragment fragment;

    public PurchaseAction(MBFragment mBFragment, MNAction mNAction, int i) {
        this.kind = i;
        this.fragment = mBFragment;
        this.action = mNAction;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        int i = this.kind;
        MNAction action = this.action;
        MBFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // Kind 0 pairs with 1 and kind 2 pairs with 3. Because kind 1 and the default
                // branch do the same thing, both pairings end the same way.
                PaymentController.Companion.onBundleBuyOrCancel(new PurchaseAction(fragment, action, 1));
                return;
            case 1:
                Timber.Forest forest = Timber.Forest;
                forest.d("Purchase Successful. Proceeding with Onboarding...", new Object[0]);
                fragment.setCanNavigate(true);
                MNCallback.safeInvoke(action);
                return;
            case 2:
                PaymentController.Companion.onBundleBuyOrCancel(new PurchaseAction(fragment, action, 3));
                return;
            // Reached by kind 3 and by any kind above 3 or below 0.
            default:
                Timber.Forest forest2 = Timber.Forest;
                forest2.d("Purchase Successful. Proceeding with Onboarding...", new Object[0]);
                fragment.setCanNavigate(true);
                MNCallback.safeInvoke(action);
                return;
        }
    }
}
