/*
 * Click listener that cancels the dialog it was built with. It casts the dialog to one of two
 * dialog types chosen by the variant number, and the debouncing base class routes clicks to
 * doClick.
 */
package app.compose.actions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog;
import com.syrino.android.features.profile.screens.SSOProfileDialog;
import com.syrino.android.ui.dialogs.MBDialog;

public final class DialogCancelClickListener extends DebouncingOnClickListener {
    public final int variant;
    public final MBDialog dialog;

    public DialogCancelClickListener(MBDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        // Variant 0 treats the dialog as ExternalSSOAuthDialog and any other value as
        // SSOProfileDialog; a dialog of the other subtype throws ClassCastException only when
        // clicked, not when the listener is built.
        switch (this.variant) {
            case 0:
                ((ExternalSSOAuthDialog) this.dialog).cancel();
                return;
            default:
                ((SSOProfileDialog) this.dialog).cancel();
                return;
        }
    }
}
