/*
 * Returns the fillSecondary chip color through the composer's current MNTheme colors. Apart from
 * its group key and trace label, it matches ChipFillSecondaryColorA and B.
 */
package chipstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class ChipFillSecondaryColorC implements Function2<Composer, Integer, Color> {
    public static final ChipFillSecondaryColorC INSTANCE = new ChipFillSecondaryColorC();

    @Override // kotlin.jvm.functions.Function2
    public final Color invoke(Composer composer, Integer i) {
        // This group must be closed by endReplaceGroup before returning, so any early return added
        // inside needs the matching end call.
        composer.startReplaceGroup(-634805708);
        if (ComposerKt.isTraceInProgress()) {
            // Unboxing i here means a null argument fails only when tracing is active.
            ComposerKt.traceEventStart(-634805708, i, -1, "com.syrino.android.ui.compose.components.chip.ChipStyle.<anonymous> (ChipStyle.kt:35)");
        }
        Color color = (Color) ChipThemeColors.fillSecondary(MNTheme.INSTANCE.getColors(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }
}
