/*
 * Re-runs the gift leaderboard page content during recomposition, replaying the arguments captured
 * from the previous call. Invoke hands every field on in declaration order, so the field list must
 * match the target composable's parameters one for one. The changed Integer passed to invoke is
 * ignored in favour of the stored flags.
 */
package app.leaderboard.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.json.leaderboard.AggregationPeriod;
import com.syrino.android.features.leaderboard.models.GiftLeaderboard;
import com.syrino.android.features.leaderboard.screens.LeaderboardScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GiftLeaderboardScreenLambda implements Function2 {
    public final Modifier modifier;
    public final GiftLeaderboard giftLeaderboard;
    public final long longValue;
    public final boolean flag;
    public final String text;
    public final Long firstBoxedLong;
    public final Long secondBoxedLong;
    public final AggregationPeriod aggregationPeriod;
    public final Function1 function1;
    public final Function0 function0;
    /**
     * Changed flags captured from the original call; invoke sets the lowest bit before passing
     * them on, which forces the restarted page to run instead of skipping.
     */
    public final int changed;

    public GiftLeaderboardScreenLambda(Modifier modifier, GiftLeaderboard giftLeaderboard, long longValue, boolean flag, String text, Long firstBoxedLong, Long secondBoxedLong, AggregationPeriod aggregationPeriod, Function1 function1, Function0 function0, int changed) {
        this.modifier = modifier;
        this.giftLeaderboard = giftLeaderboard;
        this.longValue = longValue;
        this.flag = flag;
        this.text = text;
        this.firstBoxedLong = firstBoxedLong;
        this.secondBoxedLong = secondBoxedLong;
        this.aggregationPeriod = aggregationPeriod;
        this.function1 = function1;
        this.function0 = function0;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // For example, stored flags 0 become 1 and are then adjusted by updateChangedFlags before
        // reaching the page composable.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The composer and the adjusted flags go last, after the ten replayed arguments, in the
        // order the composable's Java signature expects.
        LeaderboardScreenKt.LeaderboardPageContent(this.modifier, this.giftLeaderboard, this.longValue, this.flag, this.text, this.firstBoxedLong, this.secondBoxedLong, this.aggregationPeriod, this.function1, this.function0, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
