/*
 * Compose function object that hands one stored composable lambda, plus recomposition flags, to
 * one of eight composables chosen by variant. Variants 0 to 6 each map to one target, and every
 * other value goes to EffectsKt.LaunchedEffect. invoke takes the Composer and an Integer, as
 * Compose passes them, and returns Unit on every branch.
 */
package app.compose.previews;

import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material.MaterialTheme_androidKt;
import androidx.compose.material.SnackbarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.tooling.InspectableKt;
import androidx.compose.ui.window.PopupProperties;

import com.syrino.android.ui.compose.PreviewableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewComposableWrapper implements Function2 {
    public final int variant;
    public final Function2 content;
    public final int changed;

    /**
     * The parameter order differs from the two-lambda wrapper in this package: flags first, then
     * variant, then the lambda.
     */
    public PreviewComposableWrapper(int changedFlags, int variant, Function2 function) {
        this.variant = variant;
        this.content = function;
        this.changed = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        int changed = this.changed;
        Function2 content = this.content;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Every branch passes updateChangedFlags(changed | 1); for example, stored flags 2 become
        // updateChangedFlags(3).
        switch (variant) {
            case 0:
                PreviewableKt.PreviewWrapperCentered(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                // This target takes the composer and flags first and the lambda last, as does
                // variant 5; every other branch passes the lambda first.
                BasicSecureTextFieldKt.a(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), content);
                return Unit.INSTANCE;
            case 2:
                PopupProperties popupProperties = DefaultTextContextMenuDropdownProvider_androidKt.a;
                DefaultTextContextMenuDropdownProvider_androidKt.ProvideDefaultTextContextMenuDropdown(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                SelectionContainerKt.DisableSelection(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                MaterialTheme_androidKt.PlatformMaterialTheme(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                float dimension = SnackbarKt.a;
                SnackbarKt.c(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), content);
                return Unit.INSTANCE;
            case 6:
                // InInspectionModeOnly composes the lambda only when LocalInspectionMode is true,
                // as in tooling previews.
                InspectableKt.InInspectionModeOnly(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            // Default serves 7 and above and also negative values, handing the lambda to
            // LaunchedEffect.
            default:
                DisposableEffectScope disposableEffectScope = EffectsKt.a;
                EffectsKt.LaunchedEffect(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
