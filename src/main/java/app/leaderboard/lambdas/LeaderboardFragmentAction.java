/*
 * Bundles three no-argument fragment callbacks into one class and picks one by variant: go back,
 * refresh the view model, or clear its scroll target. Variant 0 goes back, 1 refreshes, and any
 * other value clears the scroll target.
 */
package app.leaderboard.lambdas;

import com.syrino.android.features.leaderboard.screens.LeaderboardFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LeaderboardFragmentAction implements Function0 {
    public final int variant;
    public final LeaderboardFragment fragment;

    public LeaderboardFragmentAction(LeaderboardFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Navigate back, but only while the fragment is still attached
                if (this.fragment.isAdded()) {
                    // Because of the isAdded check above, the fragment has an activity here, so
                    // requireActivity does not throw for a detached fragment.
                    this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                return Unit.INSTANCE;
            case 1:
                // Delegates to the view model each time; the fragment keeps no state of its own
                // for refresh or scroll.
                this.fragment.getViewModel().refresh();
                return Unit.INSTANCE;
            default:
                this.fragment.getViewModel().clearScrollTarget();
                return Unit.INSTANCE;
        }
    }
}
