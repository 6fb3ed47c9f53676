/*
 * Returns, as a boxed Color, the icon colour the theme defines for use on the button theme, read
 * through MNTheme during composition. Callers share the single stateless INSTANCE.
 */
package app.spinner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class SpinnerIconOnButtonThemeColor implements Function2 {
    public static final SpinnerIconOnButtonThemeColor INSTANCE = new SpinnerIconOnButtonThemeColor();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is read as any Number and used only as the mask handed to
        // traceEventStart.
        int intValue = ((Number) obj2).intValue();
        composer.startReplaceGroup(-1399020468);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1399020468, intValue, -1, "com.syrino.android.ui.compose.components.spinner.SpinnerStyle.<anonymous> (SpinnerStyle.kt:33)");
        }
        long j = MNTheme.INSTANCE.getColors(composer, 6).getIconOnButtonTheme_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // The packed long colour is boxed with Color.box_impl because the Function2 contract
        // returns Object.
        return Color.box_impl(j);
    }
}
