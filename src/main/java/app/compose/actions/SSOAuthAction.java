/*
 * Deferred action over the external SSO auth screen's model, chosen by variant: move forward,
 * start user authorization after SSO succeeds, or return a button to idle. Variants 1 and 2 create
 * SignUpButtonClickHandler objects and further actions of this class (variants 3 and 4) over the
 * same model, and pass them to performUserAuthorization, so the flow chains back into this class.
 */
package app.compose.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel;

import java.io.Serializable;

import timber.log.Timber;

public final class SSOAuthAction implements MNAction, Serializable {
    public final int variant;
    public final ExternalSSOAuthFragmentModel model;

    public SSOAuthAction(ExternalSSOAuthFragmentModel externalSSOAuthFragmentModel, int variant) {
        this.variant = variant;
        this.model = externalSSOAuthFragmentModel;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        final ExternalSSOAuthFragmentModel externalSSOAuthFragmentModel = this.model;
        switch (this.variant) {
            case 0:
                externalSSOAuthFragmentModel.goForward();
                return;
            case 1:
                Timber.Forest.d("SSO Authenticated!");
                // The false flag travels with action variant 3, which idles the sign-up button, so
                // this branch pairs with the sign-up path.
                externalSSOAuthFragmentModel.performUserAuthorization(false, new SignUpButtonClickHandler(externalSSOAuthFragmentModel, 5), new SSOAuthAction(externalSSOAuthFragmentModel, 3));
                return;
            case 2:
                Timber.Forest.d("SSO Authenticated!");
                // Here the flag is true and the trailing action is variant 4, which lands in
                // default and idles the sign-in button.
                externalSSOAuthFragmentModel.performUserAuthorization(true, new SignUpButtonClickHandler(externalSSOAuthFragmentModel, 6), new SSOAuthAction(externalSSOAuthFragmentModel, 4));
                return;
            case 3:
                externalSSOAuthFragmentModel.signUpButtonModel.markIdle();
                return;
            // Default covers variant 4 and any other value not matched above, always idling the
            // sign-in button.
            default:
                externalSSOAuthFragmentModel.signInButtonModel.markIdle();
                return;
        }
    }
}
