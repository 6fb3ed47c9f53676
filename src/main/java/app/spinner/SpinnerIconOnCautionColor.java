/*
 * Reads the theme's icon colour for caution backgrounds inside a replace group and returns it as a
 * boxed Color. The class holds no state, so callers use the one shared INSTANCE.
 */
package app.spinner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class SpinnerIconOnCautionColor implements Function2 {
    public static final SpinnerIconOnCautionColor INSTANCE = new SpinnerIconOnCautionColor();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        composer.startReplaceGroup(1645863527);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1645863527, intValue, -1, "com.syrino.android.ui.compose.components.spinner.SpinnerStyle.<anonymous> (SpinnerStyle.kt:28)");
        }
        // The colour comes from the palette MNTheme.getColors returns for this composer, so it
        // depends on the composition the lambda is invoked in.
        long j = MNTheme.INSTANCE.getColors(composer, 6).getIconOnCaution_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return Color.box_impl(j);
    }
}
