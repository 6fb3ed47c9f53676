/*
 * Runnable that applies sunk edges on both sides to a recycler component when run. The variant
 * number is stored, but every branch ends in the same applySunkEdges(true, true) call on the
 * captured component.
 */
package app.compose.actions;

import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment;
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment;
import com.syrino.android.ui.components.recycler.RecyclerComponent;

public final class RecyclerSunkEdgesRunnable implements Runnable {
    public final int variant;
    /**
     * Component the runnable acts on; run() calls it with no null check, so a null component
     * throws NullPointerException at run time rather than at construction.
     */
    public final RecyclerComponent component;

    public RecyclerSunkEdgesRunnable(RecyclerComponent recyclerComponent, int variant) {
        this.variant = variant;
        this.component = recyclerComponent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerComponent recyclerComponent = this.component;
        // Any variant gives the same result: for example, variant 7 falls to default and still
        // calls applySunkEdges(true, true), just like variants 0, 1 and 2.
        switch (this.variant) {
            case 0:
                int externalStable = ExternalPlanSelectionFragment.$stable;
                recyclerComponent.applySunkEdges(true, true);
                return;
            case 1:
                int internalStable = InternalPlanSelectionFragment.$stable;
                recyclerComponent.applySunkEdges(true, true);
                return;
            case 2:
                recyclerComponent.applySunkEdges(true, true);
                return;
            default:
                recyclerComponent.applySunkEdges(true, true);
                return;
        }
    }
}
