package com.syrino.android.app.callbacks;

import android.content.Intent;

/**
 * Told when a dialog is dismissed, with the dialog's return intent (which may carry results).
 */
public interface OnDialogDismissListener
{
    void onDismiss( Intent returnIntent );
}
