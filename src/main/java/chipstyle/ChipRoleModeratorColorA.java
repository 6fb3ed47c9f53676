/*
 * Resolves the roleModerator chip color as a Function2 of Composer and int, from the current
 * MNTheme colors. ChipRoleModeratorColorB yields the same color under a different group key and
 * trace label.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipRoleModeratorColorA implements Function2<Composer, Integer, Color> {
    public static final ChipRoleModeratorColorA INSTANCE = new ChipRoleModeratorColorA();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // Must stay paired with endReplaceGroup, which runs before the return.
        composer.startReplaceGroup(105491555);
        if (ComposerKt.isTraceInProgress()) {
            // Unboxing i here means a null i throws only while a trace is in progress.
            ComposerKt.traceEventStart(105491555, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:76)");
        }
        // Reads the palette with the argument 6 and maps it to the moderator color.
        Color color = (Color) ChipThemeColors.roleModerator(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
