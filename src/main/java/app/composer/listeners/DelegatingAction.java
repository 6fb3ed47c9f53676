/*
 * Adapts a PromoCardRedrawAction to MNAction so it can be passed around as a Serializable action.
 * runThrows calls the wrapped action's run.
 */
package app.composer.listeners;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.content.shared.LegacyPromoCardComponent;

import java.io.Serializable;

import kotlin.reflect.KProperty;

public final class DelegatingAction implements MNAction, Serializable {
    public final int caseIndex;
    public final PromoCardRedrawAction action;

    public DelegatingAction(PromoCardRedrawAction promoCardRedrawAction, int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = promoCardRedrawAction;
    }

    @Override
    public final void runThrows() {
        int caseIndex = this.caseIndex;
        MNAction promoCardRedrawAction = this.action;
        // Every branch calls run on the same action, so any caseIndex value behaves the same way.
        switch (caseIndex) {
            case 0:
                promoCardRedrawAction.run();
                return;
            case 1:
                promoCardRedrawAction.run();
                return;
            default:
                promoCardRedrawAction.run();
                return;
        }
    }
}
