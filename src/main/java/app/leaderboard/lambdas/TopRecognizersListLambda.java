/*
 * Re-runs the top recognizers list content during recomposition. It replays the captured list,
 * nullable Long, long, string, list state and callback. Passing the same LazyListState back keeps
 * the list's scroll position across the restart.
 */
package app.leaderboard.lambdas;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.leaderboard.screens.TopRecognizersPopupKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopRecognizersListLambda implements Function2 {
    public final List list;
    public final Long boxedLong;
    public final long longValue;
    public final String text;
    public final LazyListState listState;
    public final Function1 function1;
    /**
     * Changed flags from the first call; invoke adds the force bit so the restart always runs the
     * content instead of skipping.
     */
    public final int changed;

    public TopRecognizersListLambda(List list, Long boxedLong, long longValue, String text, LazyListState listState, Function1 function1, int changed) {
        this.list = list;
        this.boxedLong = boxedLong;
        this.longValue = longValue;
        this.text = text;
        this.listState = listState;
        this.function1 = function1;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // For example, stored flags 2 become 3 before updateChangedFlags adjusts them; invoke's
        // second argument plays no part.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TopRecognizersPopupKt.TopRecognizersContent(this.list, this.boxedLong, this.longValue, this.text, this.listState, this.function1, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
