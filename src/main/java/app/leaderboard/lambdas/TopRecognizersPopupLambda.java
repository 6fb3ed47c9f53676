/*
 * Re-runs the top recognizers screen with the state, long, string, list state and three callbacks
 * it was first called with. Besides the changed flags, it carries a defaults mask that goes
 * through untouched after the adjusted flags. This keeps the same optional parameters on their
 * defaults in the restarted call.
 */
package app.leaderboard.lambdas;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.leaderboard.models.TopRecognizersState;
import com.syrino.android.features.leaderboard.screens.TopRecognizersPopupKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopRecognizersPopupLambda implements Function2 {
    public final TopRecognizersState state;
    public final long longValue;
    public final String text;
    public final LazyListState listState;
    public final Function2 function2;
    public final Function1 function1;
    public final Function0 function0;
    public final int changed;
    /**
     * Records which optional parameters were left at their defaults on the first call; it is
     * passed on as is and never goes through updateChangedFlags.
     */
    public final int defaults;

    public TopRecognizersPopupLambda(TopRecognizersState state, long longValue, String text, LazyListState listState, Function2 function2, Function1 function1, Function0 function0, int changed, int defaults) {
        this.state = state;
        this.longValue = longValue;
        this.text = text;
        this.listState = listState;
        this.function2 = function2;
        this.function1 = function1;
        this.function0 = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // After the composer come the flags and then the defaults mask, matching the trailing
        // parameters of the screen's Java signature.
        TopRecognizersPopupKt.TopRecognizersScreen(this.state, this.longValue, this.text, this.listState, this.function2, this.function1, this.function0, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
