/*
 * Replays one of two screen composables with a captured enabled flag, onAction callback and
 * changed mask. Variant 0 draws MFASetupRequiredScreen, and every other variant draws
 * SendGiftContent through the same Composer argument.
 */
package app.screens2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.features.mfa.screens.MFASetupRequiredScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SetupRequiredComposable implements Function2 {
    public final int variant;
    public final boolean enabled;
    public final Function0 onAction;
    public final int changed;

    public SetupRequiredComposable(boolean enabled, Function0 onAction, int changed, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        int changed = this.changed;
        Function0 onAction = this.onAction;
        boolean enabled = this.enabled;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                // The mask is passed on with bit 0 set, so a changed of 6 becomes 7 before
                // updateChangedFlags.
                MFASetupRequiredScreenKt.MFASetupRequiredScreen(enabled, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default: {
                // Reading defaultSpacing first initialises SendGiftScreenKt if needed; the value
                // itself is not passed on.
                float spacing = SendGiftScreenKt.defaultSpacing;
                SendGiftScreenKt.SendGiftContent(enabled, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
