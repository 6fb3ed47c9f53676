package app.compose.actions;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel;

import java.io.Serializable;

/**
 * Both variants behave the same: whichever field changed, the model only re-checks its continue button (updateContinueButtonEnabled).
 */
public final class SSOAccountCreationConsumer implements MNBiConsumer, Serializable {
    public final int variant;
    public final ExternalSSOFinishAccountCreationFragmentModel model;

    public SSOAccountCreationConsumer(ExternalSSOFinishAccountCreationFragmentModel externalSSOFinishAccountCreationFragmentModel, int variant) {
        this.variant = variant;
        this.model = externalSSOFinishAccountCreationFragmentModel;
    }

    @Override // com.syrino.android.app.callbacks.MNBiConsumer
    public final void accept(Object obj, Object obj2) {
        // The casts still run, so arguments that are not an EditModel and a String throw
        // ClassCastException before the re-check. Nulls pass through.
        EditModel editModel = (EditModel) obj;
        String str = (String) obj2;
        switch (this.variant) {
            case 0:
                this.model.updateContinueButtonEnabled();
                return;
            default:
                this.model.updateContinueButtonEnabled();
                return;
        }
    }
}
