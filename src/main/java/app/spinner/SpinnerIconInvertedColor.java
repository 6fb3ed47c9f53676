/*
 * Looks up the theme's inverted icon colour during composition and returns it as a boxed Color;
 * the stateless class is used through its single INSTANCE.
 */
package app.spinner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class SpinnerIconInvertedColor implements Function2 {
    public static final SpinnerIconInvertedColor INSTANCE = new SpinnerIconInvertedColor();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        composer.startReplaceGroup(626280157);
        // Trace start and trace end are each guarded by isTraceInProgress, so nothing is recorded
        // unless Compose tracing is active while this runs.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(626280157, intValue, -1, "com.syrino.android.ui.compose.components.spinner.SpinnerStyle.<anonymous> (SpinnerStyle.kt:18)");
        }
        long j = MNTheme.INSTANCE.getColors(composer, 6).getIconInverted_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return Color.box_impl(j);
    }
}
