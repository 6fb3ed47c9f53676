/*
 * Resolves the fillSecondary chip color as a Function2 of Composer and int, from the current
 * MNTheme colors. It gives the same color as ChipFillSecondaryColorB and C, which differ only in
 * group key and trace label.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipFillSecondaryColorA implements Function2<Composer, Integer, Color> {
    public static final ChipFillSecondaryColorA INSTANCE = new ChipFillSecondaryColorA();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // startReplaceGroup and endReplaceGroup bracket the lookup and must stay paired.
        composer.startReplaceGroup(-195178873);
        if (ComposerKt.isTraceInProgress()) {
            // Tracing unboxes i, so a null i throws only while a trace is in progress.
            ComposerKt.traceEventStart(-195178873, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:65)");
        }
        Color color = (Color) ChipThemeColors.fillSecondary(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
