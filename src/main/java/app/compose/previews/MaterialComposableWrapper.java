/*
 * Compose function object that forwards two stored composable lambdas and recomposition flags to
 * one of five composables, chosen by variant. invoke takes the Composer and an Integer, as Compose
 * passes them to a two-argument composable lambda, and returns Unit on every branch.
 */
package app.compose.previews;

import androidx.compose.material.SnackbarKt;
import androidx.compose.material.TabKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.ui.compose.PreviewableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MaterialComposableWrapper implements Function2 {
    public final int variant;
    public final Function2 first;
    public final Function2 second;
    /**
     * Changed-flag bits captured at creation; invoke never forwards them unchanged but always as
     * updateChangedFlags(changed | 1).
     */
    public final int changed;

    public MaterialComposableWrapper(Function2 function, Function2 otherFunction, int changedFlags, int variant) {
        this.variant = variant;
        this.first = function;
        this.second = otherFunction;
        this.changed = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        int changed = this.changed;
        Function2 second = this.second;
        Function2 first = this.first;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                // Example: stored changed 4 is sent as updateChangedFlags(5), with both lambdas
                // passed in their stored order.
                PreviewableKt.Previewable(first, second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1: {
                float dimension = SnackbarKt.a;
                SnackbarKt.b(first, second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                float dimension = SnackbarKt.a;
                SnackbarKt.a(first, second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                float dimension = TabKt.a;
                TabKt.a(first, second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            // Default handles variant 4 and any other unmatched value, and uses the material3
            // TabKt rather than the material TabKt used for variant 3.
            default: {
                float dimension = androidx.compose.material3.TabKt.a;
                androidx.compose.material3.TabKt.a(first, second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
