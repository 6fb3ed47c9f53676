/*
 * Resolves the textSecondary chip color as a Function2 of Composer and int, using the MNTheme
 * colors the composer currently provides. INSTANCE has no fields and is shared.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipTextSecondaryColor implements Function2<Composer, Integer, Color> {
    public static final ChipTextSecondaryColor INSTANCE = new ChipTextSecondaryColor();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Opens a replaceable group that endReplaceGroup closes, so both calls must stay paired
        // around the lookup.
        composer.startReplaceGroup(-1817823243);
        if (ComposerKt.isTraceInProgress()) {
            // Called only during a trace, and it unboxes i, so a null argument throws only then.
            ComposerKt.traceEventStart(-1817823243, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:36)");
        }
        Color color = (Color) ChipThemeColors.textSecondary(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
