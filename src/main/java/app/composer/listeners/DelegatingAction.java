package app.composer.listeners;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.content.shared.LegacyPromoCardComponent;

import java.io.Serializable;

import kotlin.reflect.KProperty;

/**
 * Every index runs the same held action, so caseIndex changes nothing. Serializing this object
 * succeeds only if the held action is serializable as well.
 */
public final class DelegatingAction implements MNAction, Serializable {
    public final int caseIndex;
    public final PromoCardAction2 action;

    public DelegatingAction(PromoCardAction2 promoCardAction2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = promoCardAction2;
    }

    @Override
    public final void runThrows() {
        int caseIndex = this.caseIndex;
        MNAction promoCardAction2 = this.action;
        switch (caseIndex) {
            case 0:
                promoCardAction2.run();
                return;
            case 1:
                promoCardAction2.run();
                return;
            default:
                promoCardAction2.run();
                return;
        }
    }
}
