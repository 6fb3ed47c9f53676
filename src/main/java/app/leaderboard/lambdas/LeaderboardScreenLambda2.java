/*
 * Re-runs the full leaderboard content composable during recomposition, replaying its fourteen
 * captured arguments. The target's changed flags are split across two ints. The first int gets the
 * force bit, and the second goes through updateChangedFlags without it. Invoke ignores the second
 * argument Compose passes and uses only the composer.
 */
package app.leaderboard.lambdas;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.json.leaderboard.AggregationPeriod;
import com.syrino.android.features.leaderboard.screens.LeaderboardScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LeaderboardScreenLambda2 implements Function2 {
    public final List list;
    public final PagerState pagerState;
    public final long firstLong;
    public final long secondLong;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final String text;
    public final Long firstBoxedLong;
    public final Long secondBoxedLong;
    public final AggregationPeriod aggregationPeriod;
    public final Function1 function1;
    public final Function0 function0;
    public final Modifier modifier;
    /**
     * First flags word; it is the only one that gets bit 0, the force bit, added on restart.
     */
    public final int changed;
    /**
     * Second flags word, covering the parameters that do not fit in the first; it is passed on
     * without the force bit, because that bit lives only in the first word.
     */
    public final int changed1;

    public LeaderboardScreenLambda2(List list, PagerState pagerState, long firstLong, long secondLong, boolean firstFlag, boolean secondFlag, boolean thirdFlag, String text, Long firstBoxedLong, Long secondBoxedLong, AggregationPeriod aggregationPeriod, Function1 function1, Function0 function0, Modifier modifier, int changed, int changed1) {
        this.list = list;
        this.pagerState = pagerState;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.text = text;
        this.firstBoxedLong = firstBoxedLong;
        this.secondBoxedLong = secondBoxedLong;
        this.aggregationPeriod = aggregationPeriod;
        this.function1 = function1;
        this.function0 = function0;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // For example, a stored first word of 0 becomes 1 here, while a second word of 0 stays 0
        // apart from whatever updateChangedFlags itself adjusts.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The composer comes right after the modifier, then both flag words in order; swapping the
        // words would attribute changes to the wrong parameters.
        LeaderboardScreenKt.LeaderboardContent(this.list, this.pagerState, this.firstLong, this.secondLong, this.firstFlag, this.secondFlag, this.thirdFlag, this.text, this.firstBoxedLong, this.secondBoxedLong, this.aggregationPeriod, this.function1, this.function0, this.modifier, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
