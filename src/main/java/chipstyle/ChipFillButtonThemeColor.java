/*
 * Resolves the fillButtonTheme chip color as a Function2 of Composer and int, by reading the
 * current MNTheme colors through the composer. INSTANCE holds no fields, so one object serves
 * every caller.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipFillButtonThemeColor implements Function2<Composer, Integer, Color> {
    public static final ChipFillButtonThemeColor INSTANCE = new ChipFillButtonThemeColor();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Opens a replaceable group that endReplaceGroup closes just before returning, and the two
        // calls must stay paired.
        composer.startReplaceGroup(-853893829);
        if (ComposerKt.isTraceInProgress()) {
            // Runs only while tracing; i is unboxed here, so a null i throws NullPointerException
            // only when tracing.
            ComposerKt.traceEventStart(-853893829, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:55)");
        }
        Color color = (Color) ChipThemeColors.fillButtonTheme(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
