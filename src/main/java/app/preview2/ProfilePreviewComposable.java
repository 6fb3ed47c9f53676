/*
 * Acts as the Compose restart lambda for a ProfilePreviewDialog: when invoked with a Composer, it
 * calls the dialog's Content for variant 0 or UpdatedContent for any other variant, passing on the
 * captured changed mask.
 */
package app.preview2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfilePreviewComposable implements Function2 {
    public final int variant;
    public final ProfilePreviewDialog dialog;
    public final int changed;

    public ProfilePreviewComposable(ProfilePreviewDialog dialog, int changed, int variant) {
        this.variant = variant;
        this.dialog = dialog;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0: {
                // Bit 0 of the stored mask is set before updateChangedFlags, so a captured changed
                // of 4 is passed as 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                dialog.Content(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                dialog.UpdatedContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
