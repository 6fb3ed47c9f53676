/*
 * Returns the fillSecondary chip color, the same value as ChipFillSecondaryColorA and C, with its
 * own group key and trace label. The composer supplies the current MNTheme colors.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipFillSecondaryColorB implements Function2<Composer, Integer, Color> {
    public static final ChipFillSecondaryColorB INSTANCE = new ChipFillSecondaryColorB();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Starts the replaceable group that endReplaceGroup ends, and the two calls must remain
        // balanced.
        composer.startReplaceGroup(2008951650);
        if (ComposerKt.isTraceInProgress()) {
            // Runs only while tracing; traceEventEnd below sits under the same check.
            ComposerKt.traceEventStart(2008951650, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:75)");
        }
        Color color = (Color) ChipThemeColors.fillSecondary(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
