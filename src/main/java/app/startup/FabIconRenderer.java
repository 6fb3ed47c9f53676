/*
 * Compose content lambda that draws the icon inside a floating action button, using the FAB
 * model's icon resource tinted with the stored color.
 */
package app.startup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.ui.compose.components.fab.FabModel;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.icon.IconModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FabIconRenderer implements Function2 {
    public final FabModel fabModel;
    public final long iconColor;

    public FabIconRenderer(FabModel fabModel, long iconColor) {
        this.fabModel = fabModel;
        this.iconColor = iconColor;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // The body runs when the change bits in changed are not 2, or when the composer requires
        // it; otherwise the group is skipped and the icon emitted earlier is kept.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Trace markers are written only while a trace is being recorded, and
                // traceEventEnd sits under the same check so the pair stays matched.
                ComposerKt.traceEventStart(1079980273, changed, -1, "com.syrino.android.ui.compose.components.fab.MNFloatingActionButton.<anonymous> (MNFloatingActionButton.kt:46)");
            }
            IconComponentKt.IconComponent(new IconModel(this.fabModel.getIconRes(), Color.box_impl(this.iconColor), MNString.EMPTY, null), null, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
