/*
 * Re-runs the leaderboard list section when Compose recomposes it on its own. It calls the same
 * composable with the list, two nullable Longs, a float, a long, the period, a callback and the
 * modifier captured earlier. Invoke ignores its second argument, so only the stored flags reach
 * the composable.
 */
package app.leaderboard.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.json.leaderboard.AggregationPeriod;
import com.syrino.android.features.leaderboard.screens.LeaderboardScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LeaderboardListLambda implements Function2 {
    public final List list;
    public final Long firstBoxedLong;
    public final Long secondBoxedLong;
    public final float floatValue;
    public final long longValue;
    public final AggregationPeriod aggregationPeriod;
    public final Function1 function1;
    public final Modifier modifier;
    /**
     * Flags from the original call; OR-ing in 1 at invoke time marks the restarted call as forced,
     * so LeaderboardListSection runs instead of skipping.
     */
    public final int changed;

    public LeaderboardListLambda(List list, Long firstBoxedLong, Long secondBoxedLong, float floatValue, long longValue, AggregationPeriod aggregationPeriod, Function1 function1, Modifier modifier, int changed) {
        this.list = list;
        this.firstBoxedLong = firstBoxedLong;
        this.secondBoxedLong = secondBoxedLong;
        this.floatValue = floatValue;
        this.longValue = longValue;
        this.aggregationPeriod = aggregationPeriod;
        this.function1 = function1;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // For example, stored flags 4 become 5 before updateChangedFlags adjusts them for the
        // restart.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The arguments keep the constructor's order, with the composer and flags added last to
        // match the composable's Java signature.
        LeaderboardScreenKt.LeaderboardListSection(this.list, this.firstBoxedLong, this.secondBoxedLong, this.floatValue, this.longValue, this.aggregationPeriod, this.function1, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
