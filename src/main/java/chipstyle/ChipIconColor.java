/*
 * Resolves the chip icon color as a Function2 of Composer and int, by passing the current MNTheme
 * colors to ChipThemeColors.icon. INSTANCE has no state and is shared.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipIconColor implements Function2<Composer, Integer, Color> {
    public static final ChipIconColor INSTANCE = new ChipIconColor();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Paired with endReplaceGroup at the end; removing either unbalances the composer's
        // groups.
        composer.startReplaceGroup(111108983);
        if (ComposerKt.isTraceInProgress()) {
            // Called only while tracing, and it unboxes i, so a null i throws only then.
            ComposerKt.traceEventStart(111108983, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:37)");
        }
        Color color = (Color) ChipThemeColors.icon(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
