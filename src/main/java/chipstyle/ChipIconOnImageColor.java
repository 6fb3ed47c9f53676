/*
 * Resolves the iconOnImage chip color as a Function2 of Composer and int, using the MNTheme colors
 * the composer currently provides. INSTANCE has no fields and is shared by all callers.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipIconOnImageColor implements Function2<Composer, Integer, Color> {
    public static final ChipIconOnImageColor INSTANCE = new ChipIconOnImageColor();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // This key is repeated in traceEventStart; the group closes at endReplaceGroup just before
        // returning.
        composer.startReplaceGroup(-967855374);
        if (ComposerKt.isTraceInProgress()) {
            // Runs only during a trace, where a null i would fail when it is unboxed.
            ComposerKt.traceEventStart(-967855374, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:47)");
        }
        Color color = (Color) ChipThemeColors.iconOnImage(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
