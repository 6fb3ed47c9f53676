/*
 * Resolves the iconOnButtonTheme chip color from the current MNTheme colors, read through the
 * composer. The shared INSTANCE carries no fields, so one object serves all callers.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipIconOnButtonThemeColor implements Function2<Composer, Integer, Color> {
    public static final ChipIconOnButtonThemeColor INSTANCE = new ChipIconOnButtonThemeColor();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Opens the replaceable group that endReplaceGroup closes before the color is returned,
        // and the calls must stay paired.
        composer.startReplaceGroup(1451928);
        if (ComposerKt.isTraceInProgress()) {
            // Tracing starts only when isTraceInProgress is true, and the end call below checks
            // the same condition.
            ComposerKt.traceEventStart(1451928, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:57)");
        }
        Color color = (Color) ChipThemeColors.iconOnButtonTheme(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
