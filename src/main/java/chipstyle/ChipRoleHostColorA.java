/*
 * Resolves the roleHost chip color from the current MNTheme colors. It returns the same value as
 * ChipRoleHostColorB and differs from it only in group key and trace label.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipRoleHostColorA implements Function2<Composer, Integer, Color> {
    public static final ChipRoleHostColorA INSTANCE = new ChipRoleHostColorA();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Balanced by endReplaceGroup before returning, and both calls must stay paired.
        composer.startReplaceGroup(1785983206);
        if (ComposerKt.isTraceInProgress()) {
            // Runs only while tracing, and i is unboxed here, so a null i throws only then.
            ComposerKt.traceEventStart(1785983206, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:66)");
        }
        // Reads the palette through the composer with the argument 6.
        Color color = (Color) ChipThemeColors.roleHost(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
