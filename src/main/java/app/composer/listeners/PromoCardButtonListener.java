/*
 * Turns a click on a legacy promo card button into a signal on the card's model. caseIndex 0
 * signals the left button and any other value the right.
 */
package app.composer.listeners;

import android.view.View;

import com.syrino.android.features.content.shared.LegacyPromoCardComponent;
import com.syrino.android.features.content.shared.LegacyPromoCardModel;
import com.syrino.android.ui.components.todo.base.BaseComponent;

import kotlin.reflect.KProperty;

public final class PromoCardButtonListener implements View.OnClickListener {
    public final int caseIndex;
    public final LegacyPromoCardComponent component;

    public PromoCardButtonListener(LegacyPromoCardComponent legacyPromoCardComponent, int caseIndex) {
        this.caseIndex = caseIndex;
        this.component = legacyPromoCardComponent;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        BaseComponent legacyPromoCardComponent = this.component;
        switch (caseIndex) {
            case 0:
                ((LegacyPromoCardModel) legacyPromoCardComponent.getModel()).signalLeftButtonClick();
                return;
            default:
                ((LegacyPromoCardModel) legacyPromoCardComponent.getModel()).signalRightButtonClick();
                return;
        }
    }
}
