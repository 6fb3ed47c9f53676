/*
 * Replays one of three TimePickerKt functions with a captured modifier, colors and state. The
 * first constructor always builds kind 0, while the second takes kind from its caller. invoke
 * switches on kind to call h, f or m, all with identical arguments.
 */
package app.compose.lambdas8;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimePickerLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final TimePickerColors colors;
    public final Modifier modifier;
    public final TimePickerState state;

    /**
     * Fixed to kind 0. Takes colors before state.
     */
    public TimePickerLambda(Modifier modifier, TimePickerColors timePickerColors, TimePickerState timePickerState, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.colors = timePickerColors;
        this.state = timePickerState;
        this.changed = changed;
    }

    /**
     * Takes state before colors, the reverse of the first constructor. kind is stored as given,
     * with no range check.
     */
    public TimePickerLambda(Modifier modifier, TimePickerState timePickerState, TimePickerColors timePickerColors, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.state = timePickerState;
        this.colors = timePickerColors;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int changed = this.changed;
        TimePickerColors timePickerColors = this.colors;
        TimePickerState timePickerState = this.state;
        Modifier modifier = this.modifier;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Static read; forces class initialization.
        float initTrigger = TimePickerKt.a;
        // Kind 0 calls h and kind 1 calls f. Every other value, including negatives, calls m.
        switch (kind) {
            case 0:
                // All three calls take the flags first and the modifier last. A captured changed
                // of 2 becomes updateChangedFlags(3).
                TimePickerKt.h(RecomposeScopeImplKt.updateChangedFlags(changed | 1), timePickerColors, timePickerState, composer, modifier);
                return Unit.INSTANCE;
            case 1:
                TimePickerKt.f(RecomposeScopeImplKt.updateChangedFlags(changed | 1), timePickerColors, timePickerState, composer, modifier);
                return Unit.INSTANCE;
            default:
                TimePickerKt.m(RecomposeScopeImplKt.updateChangedFlags(changed | 1), timePickerColors, timePickerState, composer, modifier);
                return Unit.INSTANCE;
        }
    }
}
