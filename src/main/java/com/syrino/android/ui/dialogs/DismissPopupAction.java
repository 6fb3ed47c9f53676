/*
 * Action that hides the rounded popup and then dismisses its dialog. Dismiss is re-enabled first
 * because MBDialog.dismiss(boolean) returns without acting while it is disabled, and dismissNow
 * picks the instant path or the back-handler path.
 */
package com.syrino.android.ui.dialogs;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.extensions.ViewKt;

import java.io.Serializable;

public final class DismissPopupAction implements MNAction, Serializable
{
    public final FullScreenContainerDialog dialog;
    public final boolean                   dismissNow;

    public DismissPopupAction( FullScreenContainerDialog dialog, boolean dismissNow )
    {
        this.dialog = dialog;
        this.dismissNow = dismissNow;
    }

    @Override
    public final void runThrows()
    {
        ViewKt.gone( dialog.mRoundedPopup );
        dialog.enableDismiss( true );
        dialog.dismiss( this.dismissNow );
    }
}
