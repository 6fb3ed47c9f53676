/*
 * Resolves the theme's icon colour during composition and returns it as a boxed Compose Color,
 * taking a Composer and a changed mask. The class keeps no state, so one shared INSTANCE serves
 * all callers.
 */
package app.spinner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class SpinnerIconColor implements Function2 {
    public static final SpinnerIconColor INSTANCE = new SpinnerIconColor();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The replace group opened here must be closed by endReplaceGroup before returning, so
        // that the theme read stays inside one balanced group.
        composer.startReplaceGroup(-261364089);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-261364089, intValue, -1, "com.syrino.android.ui.compose.components.spinner.SpinnerStyle.<anonymous> (SpinnerStyle.kt:13)");
        }
        long j = MNTheme.INSTANCE.getColors(composer, 6).getIcon_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return Color.box_impl(j);
    }
}
