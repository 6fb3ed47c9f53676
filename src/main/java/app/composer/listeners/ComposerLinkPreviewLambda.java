/*
 * Builds the composer bar's link preview as two nested composable bodies. caseIndex 0 wraps the
 * content in MNTheme, passing it a remembered lambda that is a new instance of this class with
 * index 1. That instance runs the default branch, which draws ComposerLinkPreviewComponent for the
 * stored model with a remembered ComposerBarCallback built on the same component. Each body checks
 * whether it must run, records a trace event when tracing is on, and otherwise skips its group.
 */
package app.composer.listeners;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.features.content.shared.ComposerBarComponent;
import com.syrino.android.features.content.shared.ComposerLinkPreviewComponentKt;
import com.syrino.android.features.content.shared.ComposerLinkPreviewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposerLinkPreviewLambda implements Function2 {
    public final ComposerBarComponent component;
    public final int caseIndex;
    public final ComposerLinkPreviewModel model;

    public ComposerLinkPreviewLambda(ComposerLinkPreviewModel composerLinkPreviewModel, ComposerBarComponent composerBarComponent, int i) {
        this.caseIndex = i;
        this.model = composerLinkPreviewModel;
        this.component = composerBarComponent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseIndex = this.caseIndex;
        boolean z = false;
        ComposerLinkPreviewModel composerLinkPreviewModel = this.model;
        ComposerBarComponent composerBarComponent = this.component;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        ComposerBarComponent.Companion companion = ComposerBarComponent.Companion;
        switch (caseIndex) {
            case 0:
                // A value of 2 in the low two bits of the incoming flags passes false and lets the
                // composer skip the body, while 0 or 3 pass true. intValue & 1 forwards the low
                // bit.
                if (composer.shouldExecute((intValue & 3) != 2 ? true : z, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-185406672, intValue, -1, "com.syrino.android.features.content.shared.ComposerBarComponent.updateLinkPreview.<anonymous>.<anonymous> (ComposerBarComponent.kt:808)");
                    }
                    // The inner lambda is remembered under key 1841753700, the same key the
                    // default branch traces with, and index 1 routes it to the default branch.
                    MNThemeKt.MNTheme(null, null, null, null, null, null, null, null, null, (Function2<? super Composer, ? super Integer, Unit>) ComposableLambdaKt.rememberComposableLambda(1841753700, true, new ComposerLinkPreviewLambda(composerLinkPreviewModel, composerBarComponent, 1), composer, 54), composer, 805306368, 511);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the composer needs no work, the whole group is skipped and its earlier
                    // output stays in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((intValue & 3) != 2 ? true : z, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1841753700, intValue, -1, "com.syrino.android.features.content.shared.ComposerBarComponent.updateLinkPreview.<anonymous>.<anonymous>.<anonymous> (ComposerBarComponent.kt:809)");
                    }
                    boolean changedInstance = composer.changedInstance(composerBarComponent);
                    Object rememberedValue = composer.rememberedValue();
                    // The callback is rebuilt only when the component instance changes or nothing
                    // has been remembered yet. Recompositions therefore reuse the same Function0,
                    // and the preview does not see a new parameter.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ComposerBarCallback(composerBarComponent, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The defaults mask 4 tells the component that its third parameter, passed
                    // here as null, should take its default value.
                    ComposerLinkPreviewComponentKt.ComposerLinkPreviewComponent(composerLinkPreviewModel, (Function0) rememberedValue, null, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
