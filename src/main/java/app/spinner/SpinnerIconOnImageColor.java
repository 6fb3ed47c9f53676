/*
 * Fetches the theme's icon colour for use over images within a replace group and returns it as a
 * boxed Color. The single INSTANCE is shared because nothing is stored per call.
 */
package app.spinner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class SpinnerIconOnImageColor implements Function2 {
    public static final SpinnerIconOnImageColor INSTANCE = new SpinnerIconOnImageColor();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // startReplaceGroup and endReplaceGroup must stay paired around the colour read; an early
        // return between them would leave the group open.
        composer.startReplaceGroup(1334677431);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1334677431, intValue, -1, "com.syrino.android.ui.compose.components.spinner.SpinnerStyle.<anonymous> (SpinnerStyle.kt:38)");
        }
        long j = MNTheme.INSTANCE.getColors(composer, 6).getIconOnImage_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return Color.box_impl(j);
    }
}
