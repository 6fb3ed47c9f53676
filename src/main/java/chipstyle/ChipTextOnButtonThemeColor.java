/*
 * Resolves the textOnButtonTheme chip color as a Function2 of Composer and int, passing the
 * composer's current MNTheme colors to ChipThemeColors. INSTANCE is shared and holds no state.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipTextOnButtonThemeColor implements Function2<Composer, Integer, Color> {
    public static final ChipTextOnButtonThemeColor INSTANCE = new ChipTextOnButtonThemeColor();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Starts the replaceable group that endReplaceGroup closes before returning, and dropping
        // either call would unbalance the groups.
        composer.startReplaceGroup(-2000434342);
        if (ComposerKt.isTraceInProgress()) {
            // Only while tracing; i is unboxed here, so a null i fails only in that case.
            ComposerKt.traceEventStart(-2000434342, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:56)");
        }
        Color color = (Color) ChipThemeColors.textOnButtonTheme(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
