/*
 * Supplies three composable bodies for the similarities section of a profile, chosen by classId.
 * Body 0 shows loading dots and, for an Empty state, triggers the fetch. Body 1 shows the loaded
 * similarities text. Any other value shows a primary button whose click action is remembered per
 * state. All three skip their work when the changed flags show no input changed, and wrap drawing
 * in optional trace events.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.ui.compose.components.button.SimpleButtonComponentKt;
import com.syrino.android.ui.compose.components.button.SimpleButtonModel;
import com.syrino.android.ui.compose.components.button.SimpleButtonSize;
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle;
import com.syrino.android.ui.compose.components.loadingdots.LoadingDotsComponentKt;
import com.syrino.android.ui.compose.components.loadingdots.LoadingDotsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SimilaritiesContentLambda implements Function2 {
    public final int classId;
    /**
     * The state the chosen body reads; body 1 requires a Success instance.
     */
    public final SimilaritiesState state;

    public SimilaritiesContentLambda(SimilaritiesState similaritiesState, int i) {
        this.classId = i;
        this.state = similaritiesState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        SimilaritiesState similaritiesState = this.state;
        Composer composer = (Composer) obj;
        int flags = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The body is skipped only when (flags & 3) == 2. For example, flags 0 gives 0,
                // which differs from 2, so the body runs.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1914856367, flags, -1,
                                "com.syrino.android.features.profile.screens.SimilaritiesContainer.<anonymous> (ProfileScreen.kt:1703)");
                    }
                    // Nothing loaded yet: start the fetch while the loading indicator is shown
                    if (similaritiesState instanceof SimilaritiesState.Empty) {
                        ((SimilaritiesState.Empty) similaritiesState).getOnFetch().invoke();
                    }
                    // Loading dots are drawn for every state that reaches this body; only the
                    // fetch call depends on the state's type.
                    LoadingDotsComponentKt.LoadingDotsComponent(new LoadingDotsModel(null, null, 3, null), null,
                            composer, 6, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping must still move the composer past this group to keep its slots in
                    // step.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1869810074, flags, -1,
                                "com.syrino.android.features.profile.screens.SimilaritiesContainer.<anonymous> (ProfileScreen.kt:1712)");
                    }
                    // The cast throws ClassCastException unless the state is
                    // SimilaritiesState.Success, so this body must only be used once loading has
                    // succeeded.
                    SharedProfileComposablesKt.BodyText(StringKt.toMNString(((SimilaritiesState.Success) similaritiesState)
                            .getSimilarities()), false, null, null, composer, 0, 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1721294247, flags, -1,
                                "com.syrino.android.features.profile.screens.SimilaritiesContainer.<anonymous> (ProfileScreen.kt:1720)");
                    }
                    // The label comes from a string resource looked up through the composer.
                    String buttonText = StringResources_androidKt.stringResource(2131953954, composer, 6);
                    // changed compares with equals, so an equal state keeps the existing click
                    // lambda, while a different one replaces it.
                    boolean stateChanged = composer.changed(similaritiesState);
                    Object onClick = composer.rememberedValue();
                    if (stateChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new ProfileActionLambda(similaritiesState, 8);
                        composer.updateRememberedValue(onClick);
                    }
                    // The remembered lambda becomes the button's click action, drawn in the medium
                    // primary style.
                    SimpleButtonComponentKt.SimpleButtonComponent(new SimpleButtonModel(buttonText, false, null, null,
                            false, (Function0) onClick, 30, null),
                            new SimplePrimaryButtonStyle(SimpleButtonSize.Medium.INSTANCE), null, null, composer, 0, 12);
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
