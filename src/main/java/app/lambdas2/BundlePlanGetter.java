/*
 * Returns one plan of the fragment's bundle on demand: kind 0 yields the first plan and any other
 * kind the second.
 */
package app.lambdas2;

import com.syrino.android.features.payments.screens.BaseAboutPlanFragment;

import kotlin.jvm.functions.Function0;

public final class BundlePlanGetter implements Function0 {
    public final int kind;
    public final BaseAboutPlanFragment fragment;

    public BundlePlanGetter(BaseAboutPlanFragment baseAboutPlanFragment, int kind) {
        this.kind = kind;
        this.fragment = baseAboutPlanFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // getBundle is called on each invoke, so a later change to the bundle shows in the
                // next result.
                return this.fragment.getBundle().getFirstPlan();
            default:
                return this.fragment.getBundle().getSecondPlan();
        }
    }
}
