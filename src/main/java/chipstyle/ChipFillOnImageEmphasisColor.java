/*
 * Resolves the fillOnImageEmphasis chip color as a Function2 of Composer and int, reading the
 * current MNTheme colors through the composer. The shared INSTANCE has no fields.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipFillOnImageEmphasisColor implements Function2<Composer, Integer, Color> {
    public static final ChipFillOnImageEmphasisColor INSTANCE = new ChipFillOnImageEmphasisColor();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // This group key is also passed to traceEventStart. endReplaceGroup must run before the
        // return or the group stays open.
        composer.startReplaceGroup(-1713770065);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1713770065, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:45)");
        }
        // Takes the palette with the argument 6 and maps it through ChipThemeColors.
        Color color = (Color) ChipThemeColors.fillOnImageEmphasis(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
