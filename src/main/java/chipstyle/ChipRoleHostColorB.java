/*
 * Returns the roleHost chip color, the same as ChipRoleHostColorA, by passing the composer's
 * current MNTheme colors to ChipThemeColors. INSTANCE holds no state.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipRoleHostColorB implements Function2<Composer, Integer, Color> {
    public static final ChipRoleHostColorB INSTANCE = new ChipRoleHostColorB();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Opens a replaceable group that endReplaceGroup closes, so the start and end calls must
        // stay matched.
        composer.startReplaceGroup(1453340068);
        if (ComposerKt.isTraceInProgress()) {
            // Traced only when isTraceInProgress is true, and the end call below uses the same
            // guard.
            ComposerKt.traceEventStart(1453340068, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:67)");
        }
        Color color = (Color) ChipThemeColors.roleHost(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
