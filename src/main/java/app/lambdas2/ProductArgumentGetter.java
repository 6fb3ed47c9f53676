/*
 * Reads a fragment argument from the popup: kind 0 asks for "bundle" and any other kind for
 * "plan", each with an empty object of the matching type as the fallback.
 */
package app.lambdas2;

import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.PlanData;
import com.syrino.android.features.payments.screens.ProductListPopup;

import kotlin.jvm.functions.Function0;

public final class ProductArgumentGetter implements Function0 {
    public final int kind;
    public final ProductListPopup popup;

    public ProductArgumentGetter(ProductListPopup productListPopup, int kind) {
        this.kind = kind;
        this.popup = productListPopup;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The fallback object is built on every call, even when the argument exists.
                return this.popup.getArgumentSafe("bundle", new BundleData());
            default:
                return this.popup.getArgumentSafe("plan", new PlanData());
        }
    }
}
