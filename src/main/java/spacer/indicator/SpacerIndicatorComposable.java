/*
 * Adapts spacer and coachmark composables to Compose's two-argument restart form. An instance
 * stores the modifier, changed mask and defaults mask of one call, and invoke replays that call
 * with the composer it is given. The kind chosen at construction picks which composable runs, so
 * one class covers eleven spacer sizes and CoachmarkIndicator.
 */
package spacer.indicator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.component.indicators.CoachmarkIndicatorKt;
import com.syrino.android.ui.compose.components.spacer.SpacerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerIndicatorComposable implements Function2 {
    /**
     * Kinds 0 to 6 pick horizontal spacers, 7 to 10 vertical ones, and any other value
     * CoachmarkIndicator.
     */
    public final int kind;
    public final Modifier modifier;
    /**
     * Bit flags recording which parameters changed at the stored call, reused on every replay.
     */
    public final int changed;
    /**
     * Mask of parameters left at their defaults, passed through unchanged.
     */
    public final int defaults;

    public SpacerIndicatorComposable(Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed but otherwise ignored; only the stored masks reach the
        // composable.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // OR-ing 1 sets the lowest bit of the stored mask before updateChangedFlags
                // adjusts it; for example, changed 6 becomes 7, and a mask that is already odd
                // stays as it is.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.HorizontalSpacer250(this.modifier, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.HorizontalSpacer500(this.modifier, composer, updateChangedFlags2, this.defaults);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.HorizontalSpacer100(this.modifier, composer, updateChangedFlags3, this.defaults);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.HorizontalSpacer400(this.modifier, composer, updateChangedFlags4, this.defaults);
                return Unit.INSTANCE;
            // Size order doesn't follow kind order: kind 4 is the 075 spacer, coming after 400 at
            // kind 3.
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.HorizontalSpacer075(this.modifier, composer, updateChangedFlags5, this.defaults);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.HorizontalSpacer300(this.modifier, composer, updateChangedFlags6, this.defaults);
                return Unit.INSTANCE;
            case 6:
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.HorizontalSpacer800(this.modifier, composer, updateChangedFlags7, this.defaults);
                return Unit.INSTANCE;
            // From kind 7 on, the spacers are vertical.
            case 7:
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.VerticalSpacer400(this.modifier, composer, updateChangedFlags8, this.defaults);
                return Unit.INSTANCE;
            case 8:
                int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.VerticalSpacer800(this.modifier, composer, updateChangedFlags9, this.defaults);
                return Unit.INSTANCE;
            case 9:
                int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.VerticalSpacer025(this.modifier, composer, updateChangedFlags10, this.defaults);
                return Unit.INSTANCE;
            case 10:
                int updateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SpacerKt.VerticalSpacer300(this.modifier, composer, updateChangedFlags11, this.defaults);
                return Unit.INSTANCE;
            // Any kind above 10, or a negative one, lands here, so an unexpected kind draws a
            // coachmark instead of failing.
            default:
                int updateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CoachmarkIndicatorKt.CoachmarkIndicator(this.modifier, composer, updateChangedFlags12, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
