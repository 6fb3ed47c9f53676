/*
 * Resolves the textOnImage chip color from the current MNTheme colors, read through the composer.
 * The stateless INSTANCE serves every caller.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipTextOnImageColor implements Function2<Composer, Integer, Color> {
    public static final ChipTextOnImageColor INSTANCE = new ChipTextOnImageColor();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Paired with endReplaceGroup, which must run before the return, so any new early exit
        // needs it too.
        composer.startReplaceGroup(1398179696);
        if (ComposerKt.isTraceInProgress()) {
            // Tracing runs only when isTraceInProgress is true; a null i would throw here when it
            // is unboxed.
            ComposerKt.traceEventStart(1398179696, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:46)");
        }
        Color color = (Color) ChipThemeColors.textOnImage(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
