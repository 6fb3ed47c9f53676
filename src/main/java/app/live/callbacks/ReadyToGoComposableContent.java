/*
 * Compose content for the creator's ready-to-go screen. Kind 0 draws an event link card from the
 * broadcast's event title and instance time. Any other kind wraps that same content in the app
 * theme, passing a remembered kind-0 instance as the inner lambda. Both follow the usual
 * composable shape: skip when the runtime reports nothing changed, and bracket the body with trace
 * events only while tracing is active.
 */
package app.live.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.features.live.components.EventLinkCardKt;
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReadyToGoComposableContent implements Function2 {
    public final int kind;
    public final ReadyToGoCreatorFragment fragment;

    public ReadyToGoComposableContent(ReadyToGoCreatorFragment readyToGoCreatorFragment, int i) {
        this.kind = i;
        this.fragment = readyToGoCreatorFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        ReadyToGoCreatorFragment readyToGoCreatorFragment = this.fragment;
        Composer composer = (Composer) obj;
        // The second argument is the changed-bits mask that the runtime passes to composable
        // lambdas.
        int intValue = ((Integer) obj2).intValue();
        ReadyToGoCreatorFragment.Companion companion = ReadyToGoCreatorFragment.Companion;
        switch (i) {
            case 0:
                // A low bit pair of 2 means the caller reports no change, so the body may be
                // skipped; patterns 0, 1 or 3 ask for it to run.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-992169734, intValue, -1, "com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment.onSetupComponents.<anonymous>.<anonymous> (ReadyToGoCreatorFragment.kt:300)");
                    }
                    // Title and time are read during composition, so each recomposition shows the
                    // broadcast's current values. The default mask 4 sets bit 2, leaving the third
                    // parameter, passed as null, at its default.
                    EventLinkCardKt.EventLinkCard(readyToGoCreatorFragment.getLiveBroadcast().getEventTitle(), readyToGoCreatorFragment.getLiveBroadcast().getEventInstanceAt(), null, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping still has to close the current group, so the composer's group
                    // structure stays balanced.
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1140251334, intValue, -1, "com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment.onSetupComponents.<anonymous> (ReadyToGoCreatorFragment.kt:299)");
                    }
                    // The inner lambda is remembered across recompositions instead of being
                    // rebuilt each time. The mask 511 sets nine bits, one for each null theme
                    // parameter, so only the content lambda is supplied.
                    MNThemeKt.MNTheme(null, null, null, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-992169734, true, new ReadyToGoComposableContent(readyToGoCreatorFragment, 0), composer, 54), composer, 805306368, 511);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
