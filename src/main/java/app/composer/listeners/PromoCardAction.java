/*
 * Runs the click handler of one call-to-action button in a CallToActionState, with caseIndex
 * choosing the button. 1 picks the right button, while 0 and any other value pick the left.
 */
package app.composer.listeners;

import com.syrino.android.features.content.shared.PromoCardComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PromoCardAction implements Function0 {
    public final int caseIndex;
    public final CallToActionState holder;

    public PromoCardAction(CallToActionState callToActionState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = callToActionState;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        CallToActionState callToActionState = this.holder;
        switch (caseIndex) {
            case 0:
                CallToActionButtonState callToActionButtonState = callToActionState.getLeft();
                // The handler receives its own button state as its argument, so one handler used
                // for both buttons can tell which was pressed.
                callToActionButtonState.getClickHandler().invoke(callToActionButtonState);
                break;
            case 1:
                CallToActionButtonState callToActionButtonState2 = callToActionState.getRight();
                callToActionButtonState2.getClickHandler().invoke(callToActionButtonState2);
                break;
            default:
                CallToActionButtonState callToActionButtonState3 = callToActionState.getLeft();
                callToActionButtonState3.getClickHandler().invoke(callToActionButtonState3);
                break;
        }
        // Every branch ends here and returns Unit, as Function0 requires.
        return Unit.INSTANCE;
    }
}
