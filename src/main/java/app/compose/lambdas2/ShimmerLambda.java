/*
 * Captures the long argument and changed mask of one ShimmerBox call, so that invoking it with a
 * Composer reruns the box with bit 0 forced on the stored mask and returns Unit.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.leaderboard.components.LeaderboardLoadingShimmerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShimmerLambda implements Function2 {
    public final long value;
    public final int changed;

    public ShimmerLambda(long value, int changed) {
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The incoming Integer is unboxed and dropped; only the captured mask feeds the flags, for
        // example 2 | 1 = 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        LeaderboardLoadingShimmerKt.ShimmerBox(this.value, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
