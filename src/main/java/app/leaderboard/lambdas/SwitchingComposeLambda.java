/*
 * Serves as one restart lambda for three composables: a top recognizers row, an action bar button
 * and an embedded external surface. It keeps their arguments in generic fields and casts them back
 * in invoke. The constructor chosen sets variant, and only the matching branch's casts fit what it
 * stored. Every branch takes the composer from invoke's first argument and ignores the second.
 */
package app.leaderboard.lambdas;

import androidx.compose.foundation.AndroidExternalSurface_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.feed.compose.actionbar.ActionBarComponentKt;
import com.syrino.android.features.leaderboard.models.LeaderboardEntry;
import com.syrino.android.features.leaderboard.screens.TopRecognizersPopupKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose lambda shared by three composables; the constructor used picks the variant.
public final class SwitchingComposeLambda implements Function2 {
    /**
     * Set by the constructor: 0 with a LeaderboardEntry, 1 with an MNString, 2 with a float array;
     * invoke treats any value other than 0 or 1 as the surface branch.
     */
    public final int variant;
    public final int number;
    public final long longValue;
    /**
     * Typed as Object because its type differs per variant; the cast in invoke throws
     * ClassCastException if the variant and the stored value disagree.
     */
    public final Object value;
    public final boolean flag;
    /**
     * Holds a Function0 for variants 0 and 1 and a Function1 for variant 2; invoke casts it back
     * to the matching type.
     */
    public final Function function;
    public final Modifier modifier;
    /**
     * For variants 0 and 1, the changed flags that get the force bit; for variant 2, a mask passed
     * through unchanged.
     */
    public final int bits;

    public SwitchingComposeLambda(int number, long longValue, MNString value, boolean flag, Function0 function, Modifier modifier, int bits) {
        this.variant = 1;
        this.number = number;
        this.longValue = longValue;
        this.value = value;
        this.flag = flag;
        this.function = function;
        this.modifier = modifier;
        this.bits = bits;
    }

    public SwitchingComposeLambda(Modifier modifier, LeaderboardEntry value, int number, boolean flag, long longValue, Function0 function, int bits) {
        this.variant = 0;
        this.modifier = modifier;
        this.value = value;
        this.number = number;
        this.flag = flag;
        this.longValue = longValue;
        this.function = function;
        this.bits = bits;
    }

    /**
     * For the surface variant, number carries the changed flags and bits the default mask, the
     * reverse of how the other two variants use them.
     */
    public SwitchingComposeLambda(Modifier modifier, boolean flag, long longValue, float[] value, Function1 function, int number, int bits) {
        this.variant = 2;
        this.modifier = modifier;
        this.flag = flag;
        this.longValue = longValue;
        this.value = value;
        this.function = function;
        this.number = number;
        this.bits = bits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Replays the modifier, entry, rank number, flag, long and callback into the row
                // composable, with the force bit OR-ed into bits so the restart runs.
                TopRecognizersPopupKt.TopRecognizersListItem(this.modifier, (LeaderboardEntry) this.value, this.number, this.flag, this.longValue, (Function0) this.function, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.bits | 1));
                return Unit.INSTANCE;
            case 1:
                // Replays the button's int, long, label, flag, click callback and modifier, in
                // that order, with bits plus the force bit as the changed flags.
                ActionBarComponentKt.actionBarButton(this.number, this.longValue, (MNString) this.value, this.flag, (Function0) this.function, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.bits | 1));
                return Unit.INSTANCE;
            default:
                // Here number holds the changed flags and bits the default mask
                AndroidExternalSurface_androidKt.AndroidEmbeddedExternalSurface_sv6N_fY(this.modifier, this.flag, this.longValue, (float[]) this.value, (Function1) this.function, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.number | 1), this.bits);
                return Unit.INSTANCE;
        }
    }
}
