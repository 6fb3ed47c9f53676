/*
 * Captures the arguments of one RankBadgeBody call so that invoking it with a Composer reruns that
 * composable with the same modifier, two long values and text. It has the (Composer, Int) -> Unit
 * shape that Compose uses for restarts, and it always returns Unit.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.leaderboard.components.LeaderboardRankBadgeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgeLambda implements Function2 {
    public final Modifier modifier;
    public final long firstValue;
    public final long secondValue;
    public final String text;
    public final int changed;

    public BadgeLambda(Modifier modifier, long firstValue, long secondValue, String text, int changed) {
        this.modifier = modifier;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // OR-ing in 1 sets bit 0 of the stored changed mask, which Compose's changed-flags
        // convention reads as forcing the rerun. The incoming Integer plays no part in these
        // flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        float badgeDimension = LeaderboardRankBadgeKt.RankBadgeDimension;
        LeaderboardRankBadgeKt.RankBadgeBody(this.modifier, this.firstValue, this.secondValue, this.text, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
