/*
 * Sends clicks from a view to the footer component's model, with kind choosing the signal;
 * getModel is called again on each click, so the listener never holds a model of its own.
 */
package features.onboarding.footer;

import android.view.View;

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent;

/**
 * Forwards a footer click to the back (kind 0), action (kind 1) or next button signal.
 */
public final class ExternalOnboardingFooterClickListener implements View.OnClickListener {
    public final int kind;
    public final ExternalOnboardingFooterComponent component;

    public ExternalOnboardingFooterClickListener(ExternalOnboardingFooterComponent component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.component.getModel().signalBackButtonClicked();
                return;
            case 1:
                this.component.getModel().signalActionButtonClicked();
                return;
            // Every kind other than 0 and 1, negatives included, falls here, so an unexpected kind
            // acts as a next-button click.
            default:
                this.component.getModel().signalNextButtonClicked();
                return;
        }
    }
}
