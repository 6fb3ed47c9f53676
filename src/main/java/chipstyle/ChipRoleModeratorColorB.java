/*
 * Returns the roleModerator chip color, identical to ChipRoleModeratorColorA's, by reading the
 * current MNTheme colors through the composer. The single INSTANCE has no fields.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipRoleModeratorColorB implements Function2<Composer, Integer, Color> {
    public static final ChipRoleModeratorColorB INSTANCE = new ChipRoleModeratorColorB();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // The group opened here is closed by endReplaceGroup before returning, and the two calls
        // must remain balanced.
        composer.startReplaceGroup(593538661);
        if (ComposerKt.isTraceInProgress()) {
            // Runs only during tracing; traceEventEnd below is guarded the same way.
            ComposerKt.traceEventStart(593538661, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:77)");
        }
        Color color = (Color) ChipThemeColors.roleModerator(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
